package cn.alrotra.gt.activity;

import android.os.AsyncTask;

final class ContentLoadTask extends AsyncTask {

	private String path;

	private int offset;

	final TuLiaoBlendSlideActivity activity;

	ContentLoadTask(TuLiaoBlendSlideActivity activity) {
		this.activity = activity;
	}

	/**
	 * Expects a String[] of {path, offset as decimal text}. A non-numeric offset throws
	 * NumberFormatException on the background thread.
	 */
	protected final Object doInBackground(Object[] datas) {
		String arr[] = (String[]) datas;
		path = arr[0];
		offset = Integer.parseInt(arr[1]);
		String str = activity.composeImage(path, offset);
		return str;
	}

	/**
	 * path and offset are kept in fields, so the UI-thread callback gets the values used in the
	 * background.
	 */
	protected final void onPostExecute(Object result) {
		String res = (String) result;
		activity.onContentLoaded(path, res, offset);
	}
}
