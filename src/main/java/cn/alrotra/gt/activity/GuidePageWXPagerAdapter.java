/*
 * Adapts activity.pageViews to the ViewPager. Each page object is the view itself, added when the
 * page is instantiated and removed when it is destroyed.
 */
package cn.alrotra.gt.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * One page per view in pageViews.
 */
final class GuidePageWXPagerAdapter extends PagerAdapter {
	final GuidePageWXActivity activity;

	GuidePageWXPagerAdapter(GuidePageWXActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity holds because instantiateItem returns the very view it added.
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view = (View) activity.pageViews.get(position);
		((ViewPager) container).addView(view);
		return view;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
