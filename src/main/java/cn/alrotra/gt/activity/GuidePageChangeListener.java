package cn.alrotra.gt.activity;

import android.support.v4.view.ViewPager;

import cn.alrotra.gt.R;

final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final GuidePageActivity activity;

    GuidePageChangeListener(GuidePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    /**
     * Marks the dot for page position as selected and every other dot as unselected. position
     * must be a valid index into dots.
     */
    @Override
    public final void onPageSelected(int position) {
        for (int i = 0; i < activity.dots.length; i++) {
            activity.dots[position].setBackgroundResource(R.drawable.focused);
            if (position != i) {
                activity.dots[i].setBackgroundResource(R.drawable.unfocused);
            }
        }

    }
}
