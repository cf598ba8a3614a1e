/*
 * Background task that takes one page index, waits briefly, then asks the slide activity for that
 * page's image path and hands the index and path back on the UI thread.
 */
package cn.alrotra.gt.activity;

import android.os.AsyncTask;

public final class DelayedFetchTask extends AsyncTask {

	int index;

	final TuLiaoBlendSlideActivity activity;

	public DelayedFetchTask(TuLiaoBlendSlideActivity activity) {
		this.activity = activity;
	}

	private String fetchImagePath(Integer... params) {
		this.index = params[0].intValue();

		try {
			// An interrupted sleep is ignored and the path lookup still runs.
			Thread.sleep(50);
		} catch (Exception ex) {
		}

		return activity.loadImagePath(index);
	}

	public final Object doInBackground(Object[] arg0) {
		return fetchImagePath((Integer[])arg0);
	}

	public final void onPostExecute(Object path) {
		String imagePath = (String)path;
		activity.onImageLoaded(index, imagePath);
	}

}
