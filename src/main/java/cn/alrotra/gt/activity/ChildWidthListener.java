package cn.alrotra.gt.activity;

import android.view.ViewTreeObserver;

final class ChildWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final ChildClassifyActivity activity;

	ChildWidthListener(ChildClassifyActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs on every global layout, so contentWidth follows the latest measured width of
	 * contentLayout.
	 */
	public final void onGlobalLayout() {
		activity.contentWidth = this.activity.contentLayout.getWidth();
	}
}
