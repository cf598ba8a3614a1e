package cn.alrotra.gt.activity;

import android.support.v4.view.ViewPager;

import cn.alrotra.gt.R;

final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final GuidePageActivity activity;

    GuidePageChangeListener(GuidePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int j) {
    }

    /**
     * Marks the dot for page i as selected and every other dot as unselected. i must be a valid
     * index into dots.
     */
    @Override
    public final void onPageSelected(int i) {
        for (int j = 0; j < activity.dots.length; j++) {
            activity.dots[i].setBackgroundResource(R.drawable.focused);
            if (i != j) {
                activity.dots[j].setBackgroundResource(R.drawable.unfocused);
            }
        }

    }
}
