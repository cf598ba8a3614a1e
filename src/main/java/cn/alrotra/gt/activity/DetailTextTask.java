/*
 * Fetches one page's description off the UI thread and shows it on that page.
 */
package cn.alrotra.gt.activity;

import android.os.AsyncTask;

public final class DetailTextTask extends AsyncTask {

	int index;

	final TuLiaoBlendSlideActivity activity;

	public DetailTextTask(TuLiaoBlendSlideActivity activity) {
		this.activity = activity;
	}

	public final Object doInBackground(Object[] arg0) {
		Integer[] n = (Integer[])arg0;
		int idx = n[0].intValue();
		String detailText = activity.getDescription(idx);
		index = idx;
		return detailText;
	}

	public final void onPostExecute(Object content) {
		String text = (String)content;

		// Null or empty descriptions are dropped, so showDescription is never called with them.
		if (text != null && text.length() != 0) {
			activity.showDescription(index, text);
		}
	}

}
