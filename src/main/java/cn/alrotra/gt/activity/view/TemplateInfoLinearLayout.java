/*
 * Watches touches that pass through the detail screen's root layout and closes the screen on a
 * rightward swipe, while still letting its children receive the events. setActivity must be called
 * before any move event arrives.
 */
package cn.alrotra.gt.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

// 拦截右滑手势，关闭详情页
public class TemplateInfoLinearLayout extends LinearLayout {

	private TemplateInfoActivity activity;

	private float lastX, lastY, verticalMove, horizontalMove;
	
	public final void setActivity(TemplateInfoActivity activity) {
		this.activity = activity;
	}

	public TemplateInfoLinearLayout(Context context, AttributeSet as) {
		super(context, as);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Every gesture asks the parent not to intercept, so ancestors never take it over.
		getParent().requestDisallowInterceptTouchEvent(true);
		float x = ev.getX(), y = ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = x;
			lastY = y;
			verticalMove = 0;
			horizontalMove = 0;
			return super.onInterceptTouchEvent(ev);
		case MotionEvent.ACTION_MOVE:
			horizontalMove += Math.abs(x - lastX);
			verticalMove += Math.abs(y - lastY);
			if(horizontalMove > verticalMove && (x - lastX) > 40){
				activity.finishWithResult();
				return false;
			}
			lastX = x;
			lastY = y;
			break;
		}
		
		return super.onInterceptTouchEvent(ev);
	}
}
