/*
 * Fetches the picture tag list for the fragment's default text in the background and stores it in
 * pageDataCache. On the UI thread it then either shows the pager and schedules loading of the
 * current page, or hides the pager and shows the indicator layout.
 */
package cn.alrotra.gt.activity.view.adt;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import cn.alrotra.gt.R;
import cn.alrotra.gt.cache.TagLoader;
import cn.alrotra.gt.data.DeviceUtils;

final class LoadListTask extends AsyncTask
{

	protected final Object doInBackground(Object params[])
	{
		return loadList();
	}

	protected final void onPostExecute(Object obj)
	{
		// Old page views are cleared before either branch decides what to show.
		fragment.pager.removeAllViews();
		// The branch depends on the cache size, not on loadList's result, so a failed load still
		// shows the pager if an earlier list is cached.
		if (fragment.pageDataCache.size() > 0)
		{
			fragment.pager.setAdapter(fragment.pagerAdapter);
			fragment.pager.setVisibility(View.VISIBLE);
			fragment.indicatorLayout.setVisibility(View.GONE);
			Handler handler = new Handler();
			// After 200 ms, StartLoadRunnable starts a PageLoadTask for fragment.currentPage.
			handler.postDelayed(new StartLoadRunnable(this), 200);
		} else
		{
			fragment.pager.setVisibility(View.GONE);
			fragment.indicatorLayout.setVisibility(View.VISIBLE);
			// The network toast appears only when the list is empty and the device is offline. An
			// empty list while online just shows the indicator.
			if (!DeviceUtils.isNetworkAvailable(fragment.activity))
				Toast.makeText(fragment.activity, R.string.network_error, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Load the image list
	 * @return an empty string on success, or null when loading failed
	 */
	private String loadList()
	{
		try
		{
			fragment.pageDataCache = TagLoader.queryPictureTags(fragment.activity, fragment.defaultText);
			return "";
		} catch (Exception exception)
		{
			return null;
		}
	}

	LoadListTask(TuliaoSlideBlendFragment tuliaoslideblendfragment)
	{
		super();
		fragment = tuliaoslideblendfragment;
	}

	final TuliaoSlideBlendFragment fragment;
}
