/*
 * Pauses thumbnail loading while the grid flings. When scrolling stops it resumes loading and
 * submits the requests that were held back.
 */
package cn.alrotra.gt.activity.view.adt;

import android.widget.AbsListView;

final class LatelyScrollListener
	implements android.widget.AbsListView.OnScrollListener
{
	final LatelyShareFragment fragment;

	LatelyScrollListener(LatelyShareFragment latelyshare)
	{
		fragment = latelyshare;
	}

	@Override
	public final void onScroll(AbsListView absListView, int i, int j, int k)
	{
	}

	@Override
	public final void onScrollStateChanged(AbsListView absListView, int i)
	{
		// A touch scroll changes nothing, so the loader keeps whatever state the last idle or
		// fling event set.
		switch(i)
		{
		case SCROLL_STATE_IDLE: 
			fragment.imageLoader.setPaused(false);
			fragment.imageLoader.submitPending();
			break;
		case SCROLL_STATE_FLING: 
			fragment.imageLoader.setPaused(true);
			break;
		}
	}
}
