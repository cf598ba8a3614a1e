/*
 * Loads the tag list for TuLiaoBlendSlideActivity on a worker thread, then updates the screen on
 * the main thread. doInBackground writes the activity's tagList directly, and onPostExecute reads
 * it back. So the activity's progress dialog, pager, adapter and empty view must exist before the
 * task is executed.
 */
package cn.alrotra.gt.activity;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import cn.alrotra.gt.R;
import cn.alrotra.gt.cache.TagLoader;
import cn.alrotra.gt.data.DeviceUtils;

public final class BlendSlideLoadTask extends AsyncTask {

	/**
	 * The screen whose fields the task fills and then shows; held until the task ends.
	 */
	final TuLiaoBlendSlideActivity activity;

	public BlendSlideLoadTask(TuLiaoBlendSlideActivity activity) {
		this.activity = activity;
	}

	/**
	 * Uses the main activity's icon cache once and then clears it, so later loads query TagLoader.
	 * Returns "" on success and null when loading throws.
	 */
	private String loadContent() {
		try {
			if (TuLiaoMainActivity.iconCache != null && TuLiaoMainActivity.iconCache.size() > 0) {
				activity.tagList = TuLiaoMainActivity.iconCache;
				TuLiaoMainActivity.iconCache = null;
			} else {
				activity.tagList = TagLoader.queryPictureTags(activity, activity.tagQuery);
			}
			return "";
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Runs on a worker thread and ignores params. Its return value is not read by onPostExecute,
	 * which goes by tagList alone.
	 */
	public final Object doInBackground(Object[] params) {
		return loadContent();
	}

	public final void onPostExecute(Object content) {
		// The dialog is closed before the list is checked, so it goes away on both branches.
		activity.progressDialog.dismiss();

		// A non-empty list shows the pager and preloads the current page after 200 ms. An empty
		// list shows the empty view instead.
		if (activity.tagList.size() > 0) {
			activity.viewPager.setAdapter(activity.adapter);
			activity.viewPager.setVisibility(View.VISIBLE);
			activity.emptyView.setVisibility(View.GONE);

			// 预加载
			new Handler().postDelayed(new PreloadRunnable(this), 200);
		} else {
			activity.viewPager.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);

			// The network toast appears only when the list is empty and the device is offline.
			if (!DeviceUtils.isNetworkAvailable(activity)) {
				Toast.makeText(activity, R.string.txt_net_error,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
