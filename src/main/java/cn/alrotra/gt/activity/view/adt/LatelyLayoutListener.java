/*
 * Derives the grid cell size from the grid's width once the grid has been laid out.
 */
package cn.alrotra.gt.activity.view.adt;

import android.view.ViewTreeObserver;

final class LatelyLayoutListener
	implements android.view.ViewTreeObserver.OnGlobalLayoutListener
{
	final LatelyShareFragment fragment;

	LatelyLayoutListener(LatelyShareFragment latelyshare)
	{
		fragment = latelyshare;
	}

	@Override
	public final void onGlobalLayout()
	{
		// Zero marks the width as unset, so later layouts keep the first value; a 1080 pixel wide
		// grid, for example, gives 360. If the first layout reports a width of zero, the value
		// stays zero and the next layout tries again.
		if(fragment.thumbWidth == 0)
		{
			fragment.thumbWidth = fragment.gridView.getWidth() / 3;
		}
	}
}
