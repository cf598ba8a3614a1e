/*
 * On click, calls the typeface download activity's closeAndUnregister and ignores the clicked
 * view.
 */
package cn.alrotra.gt.activity;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

	final TypefaceDownloadActivity activity;

	RetryClickListener(TypefaceDownloadActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.closeAndUnregister();
	}

}
