/*
 * Tracks the selected page of the slide pager. It records the position and shows page info at
 * once, then after 200 ms starts the image and description loads for that same page.
 */
package cn.alrotra.gt.activity;

import android.os.Handler;
import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {

	final TuLiaoBlendSlideActivity activity;

	PageChangeListener(TuLiaoBlendSlideActivity activity) {
		this.activity = activity;
	}

	public final void onPageScrollStateChanged(int state) {
	}

	public final void onPageScrolled(int pos, float offsetPercent,
			int offsetPixels) {
	}

	public final void onPageSelected(int pos) {
		activity.currentPosition = pos;
		new Handler().postDelayed(new DelayedPreloadRunnable(this, pos), 200L);
		activity.showPageInfo(activity.currentPosition);
	}

}
