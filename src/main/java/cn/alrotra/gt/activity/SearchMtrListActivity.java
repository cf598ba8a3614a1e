package cn.alrotra.gt.activity;

import android.os.Bundle;

import cn.alrotra.gt.activity.view.ListLoadTask;
import cn.alrotra.gt.activity.view.TemplateListActivity;
import cn.alrotra.gt.cache.TagLoader;

import com.tencent.stat.StatService;

/**
 * Result list for search mode 2. It follows the same flow as SearchListActivity but loads through
 * queryMtrTags and does not override refresh.
 */
public class SearchMtrListActivity extends TemplateListActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // The page number is reset before the first load task starts.
	    pageNumber = 1;
	    initViews();
	    initData();
	    
	    new ListLoadTask(SearchMtrListActivity.this).execute();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public final void onLoadMore() {
		items = TagLoader.queryMtrTags(SearchMtrListActivity.this, title);
	}

}
