/*
 * Records the selected page in the fragment and, 200 ms later, starts a PageLoadTask for that
 * index through DelayedLoadRunnable. Scroll callbacks are ignored.
 */
package cn.alrotra.gt.activity.view.adt;

import android.os.Handler;
import android.support.v4.view.ViewPager.OnPageChangeListener;

final class PageChangeListener implements OnPageChangeListener
{
	public final void onPageScrollStateChanged(int state)
	{
	}

	public final void onPageScrolled(int arg0, float arg1, int arg2)
	{
	}

	public final void onPageSelected(int index)
	{
		fragment.currentPage = index;
		// A new Handler on the calling thread's looper is made for each selection, so quick swipes
		// queue one delayed load per page passed.
		Handler handler = new Handler();
		handler.postDelayed(new DelayedLoadRunnable(this, index), 200);
	}

	PageChangeListener(TuliaoSlideBlendFragment tuliaoslideblendfragment)
	{
		fragment = tuliaoslideblendfragment;
	}

	final TuliaoSlideBlendFragment fragment;
}
