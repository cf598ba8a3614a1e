/*
 * Pager adapter for the guide screens, with one page for each drawable resource in the activity's
 * pageImages. instantiateItem inflates each page fresh, sets its image as the background and adds
 * it to the ViewPager; destroyItem removes it again. Only the last page shows the start button and
 * the share layer. saveState returns null, so nothing is restored after recreation.
 */
package cn.alrotra.gt.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.alrotra.gt.R;

final class GuidePagerAdapter extends PagerAdapter {
    final GuidePageActivity activity;

    @Override
    public final int getCount() {
        return this.activity.pageImages.length;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public final void finishUpdate(View arg0) {
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        View view = this.activity.getLayoutInflater().inflate(R.layout.guide_page, null);
        // With 3 images, only position 2 shows these views; an empty array makes getCount 0, so no
        // page is ever built.
        if (position == getCount() - 1) {
            view.findViewById(R.id.guide_startbtn).setVisibility(View.VISIBLE);
            view.findViewById(R.id.guide_layer_share).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.guide_startbtn).setVisibility(View.GONE);
            view.findViewById(R.id.guide_layer_share).setVisibility(View.GONE);
        }
        view.setBackgroundResource(this.activity.pageImages[position]);
        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view,Object object) {
        // Each page's key is its own inflated view, so identity comparison matches a page to its
        // key.
        return view == object;
    }

    @Override
    public final void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public final Parcelable saveState() {
        return null;
    }

    @Override
    public final void startUpdate(View arg0) {
    }

    GuidePagerAdapter(GuidePageActivity guidePageActivity) {
        this.activity = guidePageActivity;
    }

    @Override
    public final int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
}
