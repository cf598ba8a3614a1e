/*
 * Shows search results for search mode 1. onCreate resets pageNumber to 1 before initViews and
 * initData, then starts ListLoadTask; onLoadMore fills items from TagLoader.queryTags with the
 * current title. onRefresh reopens SearchActivity for request 18 with the title as its hint, mode
 * 1 and both panels shown. It then records the title as the "classify" value of an analytics
 * event.
 */
package cn.alrotra.gt.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.alrotra.gt.activity.view.ListLoadTask;
import cn.alrotra.gt.activity.view.TemplateListActivity;
import cn.alrotra.gt.cache.TagLoader;

import com.tencent.stat.StatService;

import java.util.Properties;

public class SearchListActivity extends TemplateListActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    pageNumber = 1;
	    initViews();
	    initData();
	    
	    new ListLoadTask(SearchListActivity.this).execute();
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
		items = TagLoader.queryTags(SearchListActivity.this, title);
	}

	@Override
	public final void onRefresh() {		
		Intent intent = new Intent(SearchListActivity.this, SearchActivity.class);
		intent.putExtra("text", title);
		intent.putExtra("search_mode", 1);
		intent.putExtra("show_type_select", true);
		intent.putExtra("show_hot_words", true);
		startActivityForResult(intent, 18);
		
		Properties properties = new Properties();
		properties.put("classify", title);
		StatService.trackCustomKVEvent(SearchListActivity.this, "search_template_list_300", properties);
	}

}
