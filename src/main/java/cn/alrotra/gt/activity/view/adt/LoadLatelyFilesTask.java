/*
 * Runs scanLocalFiles on a background thread, then, on the UI thread, shows either the filled grid
 * or the empty image.
 */
package cn.alrotra.gt.activity.view.adt;

import android.os.AsyncTask;
import android.view.View;

public final class LoadLatelyFilesTask extends AsyncTask
{
	final LatelyShareFragment fragment;

	public LoadLatelyFilesTask(LatelyShareFragment latelyshare)
	{
		fragment = latelyshare;
	}

	private String loadFiles()
	{
		try
		{
			// Any exception, including an interrupted sleep, is swallowed, so onPostExecute still
			// runs and shows whatever was collected.
			Thread.sleep(200L);
			fragment.scanLocalFiles();
		}
		catch(Exception exception)
		{
		}
		return "";
	}
	
	@Override
	protected final Object doInBackground(Object params[])
	{
		return loadFiles();
	}
	
	@Override
	protected final void onPostExecute(Object obj)
	{
		// Old cell views are dropped before the adapter is set, and an empty list leaves the grid
		// without an adapter.
		fragment.gridView.removeAllViewsInLayout();
		if(fragment.items.size() == 0)
		{
			fragment.emptyView.setVisibility(View.VISIBLE);
		}
		else
		{
			fragment.gridView.setAdapter(fragment.adapter);
			
			fragment.emptyView.setVisibility(View.GONE);
		}
	}
}
