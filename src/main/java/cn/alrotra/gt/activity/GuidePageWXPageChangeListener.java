/*
 * Keeps the guide's page indicators in step with the ViewPager, and sets pageTurned on every
 * selection.
 */
package cn.alrotra.gt.activity;

import android.support.v4.view.ViewPager;

import cn.alrotra.gt.R;

/**
 * Marks the indicator of the selected page, and notes that a page turn happened.
 */
final class GuidePageWXPageChangeListener implements ViewPager.OnPageChangeListener {
	final GuidePageWXActivity activity;

	GuidePageWXPageChangeListener(GuidePageWXActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// GuidePageWXGestureListener reads this flag, and it stays set until the next down event
		// clears it.
		activity.pageTurned = true;
		for (int i = 0; i < activity.indicators.length; i++) {
			activity.indicators[i].setBackgroundResource(i == position ? R.drawable.page_indicator_focused
					: R.drawable.page_indicator);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
