package cn.alrotra.gt.activity.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TuLiaoViewPager extends ViewPager{

	/**
	 * Pixels a finger must travel along x before a swipe counts.
	 */
	private int swipeThreshold = 30;

	public TuLiaoViewPager(Context context) {
		super(context);
	}

	public TuLiaoViewPager(Context context,AttributeSet attrs) {
		super(context, attrs);
	}

	private float dx,dy,downX,downY;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float touchX = ev.getX();
		float touchY = ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = touchX;
			downY = touchY;
			dx = 0;
			dy = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// Distances are measured from the down point, not step by step.
			dx = Math.abs(touchX-downX);
			dy = Math.abs(touchY-downY);

			// A mostly horizontal swipe of more than 30 px is intercepted only when swipeCallback
			// allows it: right needs onSwipeBeyondFirst and left needs onSwipeBeyondLast. With a null
			// callback, the pager's own handling always decides.
			if ((dx>dy) && touchX > downX+swipeThreshold) {
				// 向右滑到了头
				if (swipeCallback != null && swipeCallback.onSwipeBeyondFirst()) {
					return true;
				}
			} else if (dx>dy && touchX+swipeThreshold < downX ) {
				// 向左滑到了头
				if(swipeCallback != null && swipeCallback.onSwipeBeyondLast()){
					return true;
				}
			}

			break;

		default:
			break;
		}

		return super.onInterceptTouchEvent(ev);
	}
	public EdgeSwipeListener swipeCallback;

}
