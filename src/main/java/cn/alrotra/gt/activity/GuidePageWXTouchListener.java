/*
 * As the pager's touch listener, it sees each event before the pager's own touch handling does.
 */
package cn.alrotra.gt.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Feeds the pager's touches to the gesture detector; a new touch clears the page-turn mark. The
 * pager still handles the touches itself.
 */
final class GuidePageWXTouchListener implements View.OnTouchListener {
	final GuidePageWXActivity activity;

	GuidePageWXTouchListener(GuidePageWXActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.pageTurned = false;
		}
		activity.gestureDetector.onTouchEvent(event);
		// Returning false lets the pager scroll as usual after the detector has seen the event.
		return false;
	}
}
