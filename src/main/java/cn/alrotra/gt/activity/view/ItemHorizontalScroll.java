package cn.alrotra.gt.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 可左滑的列表行：内容与其后的按钮排成一行，手指抬起时整行停在打开（按钮全露出）或关闭的位置，
 * 并通知监听器哪一行被滑动了。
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

	/** 不做惯性滑动，抬起时由 onTouchEvent 定位。 */
	@Override
	public void fling(int velocityX) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// 滑过按钮宽度的一半就打开，否则收回
			int hidden = getChildAt(0).getWidth() - getWidth();
			scrollTo(getScrollX() > hidden / 2 ? hidden : 0, 0);
			if (scrollListener != null) {
				scrollListener.onItemScrolled(this);
			}
		}
		return handled;
	}
}
