/*
 * Makes a horizontal row snap fully open or fully closed when the touch ends. Fling is disabled,
 * and onTouchEvent scrolls to 0 or to the width the child overflows by, then notifies the optional
 * ItemScrollListener with this row.
 */
package cn.alrotra.gt.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A list row that slides left: the content and the button after it form one line. When the finger
 * lifts, the row stops open (the button fully shown) or closed, and tells its listener which row
 * was slid.
 */
public class ItemHorizontalScroll extends HorizontalScrollView {

	private ItemScrollListener scrollListener;

	public ItemHorizontalScroll(Context context) {
		super(context);
	}

	public ItemHorizontalScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setOnScrollListener(ItemScrollListener listener) {
		this.scrollListener = listener;
	}

	/** No fling: onTouchEvent places the row when the finger lifts. */
	@Override
	public void fling(int velocityX) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The superclass handles the drag first, so the snap reads the final scroll offset.
		boolean handled = super.onTouchEvent(ev);
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// Past half of the button's width it opens, otherwise it closes.
			int hidden = getChildAt(0).getWidth() - getWidth();
			scrollTo(getScrollX() > hidden / 2 ? hidden : 0, 0);
			if (scrollListener != null) {
				scrollListener.onItemScrolled(this);
			}
		}
		return handled;
	}
}
