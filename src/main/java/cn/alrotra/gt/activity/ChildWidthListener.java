package cn.alrotra.gt.activity;

import android.view.ViewTreeObserver;

final class ChildWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final ChildClassifyActivity activity;

	ChildWidthListener(ChildClassifyActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs on every global layout, so childWidth follows the latest measured width of
	 * listView.
	 */
	public final void onGlobalLayout() {
		activity.childWidth = this.activity.listView.getWidth();
	}
}
