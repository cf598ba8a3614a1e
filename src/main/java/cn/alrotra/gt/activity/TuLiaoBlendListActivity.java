/*
 * Shows the images composed for a text as a list, with rows loaded by ListLoadTask after initViews
 * and initData. onLoadMore first takes the results that TuLiaoMainActivity.iconCache holds from
 * the slide screen and clears that static field. Otherwise it queries the picture tags for title.
 */
package cn.alrotra.gt.activity;

import android.os.Bundle;

import cn.alrotra.gt.activity.view.ListLoadTask;
import cn.alrotra.gt.activity.view.TemplateListActivity;
import cn.alrotra.gt.cache.TagLoader;

import com.tencent.stat.StatService;

/**
 * The images composed for a text (extra "text") as a list; its mode button returns is_change_mode
 * so that TuLiaoMainActivity opens the slide screen instead.
 */
public class TuLiaoBlendListActivity extends TemplateListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initData();
		new ListLoadTask(this).execute();
	}

	@Override
	public final void onLoadMore() {
		// The slide screen's results, handed over on a change of mode, are used once.
		if (TuLiaoMainActivity.iconCache != null && TuLiaoMainActivity.iconCache.size() > 0) {
			items = TuLiaoMainActivity.iconCache;
			TuLiaoMainActivity.iconCache = null;
		} else {
			// Runs whenever the cache is null or empty, which includes every call after the first
			// hand-over.
			items = TagLoader.queryPictureTags(this, title);
		}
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
