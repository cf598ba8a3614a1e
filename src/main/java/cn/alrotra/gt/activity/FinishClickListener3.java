package cn.alrotra.gt.activity;

import android.view.View;

final class FinishClickListener3 implements View.OnClickListener {

	final ErrorAwareWebViewClient parent;

	FinishClickListener3(ErrorAwareWebViewClient parent) {
		this.parent = parent;
	}

	/**
	 * Closes the web page activity from the error layout's finish button.
	 */
	public final void onClick(View v) {
		parent.activity.finish();
	}

}
