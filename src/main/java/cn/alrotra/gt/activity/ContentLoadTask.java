package cn.alrotra.gt.activity;

import android.os.AsyncTask;

final class ContentLoadTask extends AsyncTask {

	private String text;

	private int index;

	final TuLiaoBlendSlideActivity activity;

	ContentLoadTask(TuLiaoBlendSlideActivity activity) {
		this.activity = activity;
	}

	/**
	 * Expects a String[] of {text, index as decimal text}. A non-numeric index throws
	 * NumberFormatException on the background thread.
	 */
	protected final Object doInBackground(Object[] datas) {
		String arr[] = (String[]) datas;
		text = arr[0];
		index = Integer.parseInt(arr[1]);
		String str = activity.composeImage(text, index);
		return str;
	}

	/**
	 * text and index are kept in fields, so the UI-thread callback gets the values used in the
	 * background.
	 */
	protected final void onPostExecute(Object result) {
		String res = (String) result;
		activity.onContentLoaded(text, res, index);
	}
}
