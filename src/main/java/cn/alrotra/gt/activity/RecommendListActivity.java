/*
 * Fills the shared template list screen with the tags of one category, fetched from its data URL.
 * onCreate sets page number 2, lets the base class build the views and data, shows the reload
 * button and starts a ListLoadTask. The rest of the screen's behaviour comes from two overrides
 * that replace the base list's load and refresh actions.
 */
package cn.alrotra.gt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.alrotra.gt.activity.view.ListLoadTask;
import cn.alrotra.gt.activity.view.TemplateListActivity;
import cn.alrotra.gt.cache.TagLoader;

import com.tencent.stat.StatService;

import java.util.Properties;

/** 类别，向服务端获取分类列表 */
public class RecommendListActivity extends TemplateListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageNumber = 2;
		initViews();
		initData();
		reloadButton.setVisibility(View.VISIBLE);
		ListLoadTask loadTask = new ListLoadTask(this);
		loadTask.execute();
	}

	@Override
	public final void onLoadMore() {
		// Each call replaces items with the tags loaded from dataUrl rather than appending to
		// them.
		items = TagLoader.loadTags(dataUrl);
	}

	@Override
	public final void onRefresh() {
		// Refresh opens a search prefilled with the list title in search mode 1, with the type
		// selector and hot words shown, and logs the category under the list title.
		Intent intent = new Intent(this, SearchActivity.class);
		intent.putExtra("text", title);
		intent.putExtra("search_mode", 1);
		intent.putExtra("show_type_select", true);
		intent.putExtra("show_hot_words", true);
		// Request code 18 identifies this search when its result comes back.
		startActivityForResult(intent, 18);
		Properties properties = new Properties();
		properties.put("classify", title);
		StatService.trackCustomKVEvent(this, "search_template_list_300", properties);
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

}
