/*
 * On each global layout pass, stores screenWidth as half the pager width minus 40 and screenHeight
 * as a third of its height minus 10; a 720x960 pager gives 320 and 310.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.view.ViewTreeObserver;

final class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final CenterFragment fragment;

	LayoutSizeListener(CenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onGlobalLayout() {
		this.fragment.activity.application.screenWidth = fragment.pager.getWidth() / 2 - 40;
		this.fragment.activity.application.screenHeight = fragment.pager.getHeight() / 3 - 10;
	}
}
