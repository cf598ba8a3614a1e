/*
 * Waits about 200 ms on a background thread. Then, on the UI thread, it dismisses the activity's
 * progress dialog if one is showing, loads the files and shows the gallery.
 */
package cn.alrotra.gt.activity.view;

import android.os.AsyncTask;

public final class LoadingTask extends AsyncTask<Object, Object, Object> {
	final LocalGalleryActivity activity;

	public LoadingTask(LocalGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		try {
			Thread.sleep(200L);
			return "";
		} catch (Exception e) {
		}
		return "";
	}

	@Override
	protected final void onPostExecute(Object result) {
		if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing()))
			try {
				this.activity.progressDialog.dismiss();
				this.activity.progressDialog = null;
			} catch (Exception e) {
			}
		// An exception from loadFiles is caught and ignored, so showGallery still runs with
		// whatever items exist.
		try {
			this.activity.loadFiles();
		} catch (Exception e) {
		}
		this.activity.showGallery();
	}
}
