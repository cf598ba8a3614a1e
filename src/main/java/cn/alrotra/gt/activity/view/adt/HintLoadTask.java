/*
 * Loads search hints and hot words into the fragment's data helper on a background thread, then on
 * the UI thread sets the input's hint from the helper, fills the keyword items and attaches the
 * result adapter.
 */
package cn.alrotra.gt.activity.view.adt;

import android.os.AsyncTask;

import cn.alrotra.gt.data.RemoteConfig;

final class HintLoadTask extends AsyncTask
{

	protected final Object doInBackground(Object params[])
	{
		return loadHint();
	}

	protected final void onPostExecute(Object obj)
	{
		String hint = fragment.activity.dataHelper.getSearchHint();
		fragment.searchInput.setHint(hint);
		TuliaoFragment.fillKeywordItems(fragment);
		fragment.resultGrid.setAdapter(fragment.resultAdapter);
	}

	private Void loadHint()
	{
		try
		{
			RemoteConfig.loadHints(fragment.activity.dataHelper);
			RemoteConfig.loadHotWords(fragment.activity.dataHelper);
			return null;
		} catch (Exception exception)
		{
			// Load failures are swallowed, so onPostExecute still runs with whatever the helper
			// already holds.
			return null;
		}
	}

	HintLoadTask(TuliaoFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	final TuliaoFragment fragment;
}
