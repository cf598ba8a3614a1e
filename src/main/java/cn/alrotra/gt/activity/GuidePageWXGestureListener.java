/*
 * Decides on each fling whether the guide ends. GuidePageWXTouchListener and
 * GuidePageWXPageChangeListener set the pageTurned flag it reads.
 */
package cn.alrotra.gt.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.alrotra.gt.IndexWXActivity;
import cn.alrotra.gt.R;

/**
 * A swipe to the left on the last page, that did not just turn to it, leaves the guide: back to
 * the index screen that opened it, or on to IndexWXActivity.
 */
final class GuidePageWXGestureListener extends GestureDetector.SimpleOnGestureListener {
	final GuidePageWXActivity activity;

	GuidePageWXGestureListener(GuidePageWXActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean lastPage = ((ViewPager) activity.findViewById(R.id.guidePages))
				.getCurrentItem() == activity.pageViews.size() - 1;
		// e1 is the down event and e2 the last event, so a positive difference means a leftward
		// swipe. A down at x 300 and an up at x 200 give 100, which is over the 50 pixel limit.
		if (lastPage && !activity.pageTurned && e1.getX() - e2.getX() > 50) {
			if (!GuidePageWXActivity.fromIndex) {
				Intent intent = new Intent(activity, IndexWXActivity.class);
				intent.putExtras(activity.getIntent());
				activity.startActivity(intent);
			}
			activity.finish();
			return true;
		}
		return false;
	}
}
