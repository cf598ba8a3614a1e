/*
 * Finish button of the error layout, which reaches the activity through the
 * ErrorAwareWebViewClient that created it.
 */
package cn.alrotra.gt.activity;

import android.view.View;

final class WebPageErrorFinishClickListener implements View.OnClickListener {

	final ErrorAwareWebViewClient parent;

	WebPageErrorFinishClickListener(ErrorAwareWebViewClient parent) {
		this.parent = parent;
	}

	/**
	 * Closes the web page activity from the error layout's finish button.
	 */
	public final void onClick(View v) {
		parent.activity.finish();
	}

}
