/*
 * Pages the slide screen's tagList. The count comes from tagList and each page view from
 * activity.getPageView, so both must describe the same entries.
 */
package cn.alrotra.gt.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.alrotra.gt.database.model.MediaInfo;

/**
 * One page per entry of the slide screen's tagList; the pages are the activity's cached page views.
 */
final class SlidePagerAdapter extends PagerAdapter {

	final TuLiaoBlendSlideActivity activity;

	SlidePagerAdapter(TuLiaoBlendSlideActivity activity) {
		this.activity = activity;
	}

	public final MediaInfo getMediaInfo(int index) {
		// Casts the entry at index, and an entry that is not a MediaInfo throws
		// ClassCastException.
		return (MediaInfo) activity.tagList.get(index);
	}

	@Override
	public final int getCount() {
		return activity.tagList.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View page = activity.getPageView(position);
		container.addView(page);
		return page;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the view from the pager.
		container.removeView((View) object);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
