/*
 * Resolves the image path for one page in the background after a 50 ms pause, then passes the path
 * to TuliaoSlideBlendFragment.showPageImage on the UI thread.
 */
package cn.alrotra.gt.activity.view.adt;

import android.os.AsyncTask;

final class PageLoadTask extends AsyncTask
{

	PageLoadTask(TuliaoSlideBlendFragment tuliaoslideblendfragment)
	{
		super();
		fragment = tuliaoslideblendfragment;
	}

	/**
	 * Display loaded text
	 */
	protected final void onPostExecute(Object obj)
	{
		String string = (String) obj;
		TuliaoSlideBlendFragment.showPageImage(fragment, pageIndex, string);
	}

	private String loadPage(Integer... obj)
	{
		// Only the first parameter is used. It is kept in a field so onPostExecute shows the path
		// for the same page.
		pageIndex = obj[0];
		try
		{
			// An interrupted sleep is ignored and the path is resolved anyway.
			Thread.sleep(50);
		} catch (Exception exception)
		{
		}
		return TuliaoSlideBlendFragment.resolvePageImagePath(fragment, pageIndex);
	}

	protected final Object doInBackground(Object params[])
	{
		return loadPage((Integer[]) params);
	}

	int pageIndex;
	final TuliaoSlideBlendFragment fragment;
}
