/*
 * Click listener that finishes the main activity, closing the screen it belongs to.
 */
package cn.alrotra.gt.activity;

import android.view.View;

final class MainFinishListener implements View.OnClickListener {

	final TuLiaoMainActivity activity;

	MainFinishListener(TuLiaoMainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}

}
