/*
 * Consumes every touch on the view it is attached to by returning true, so that view never handles
 * touches itself.
 */
package cn.alrotra.gt.activity.view;

import android.view.MotionEvent;
import android.view.View;

final class TouchBlockListener implements View.OnTouchListener {

	final TemplateInfoActivity activity;

	TouchBlockListener(TemplateInfoActivity instance) {
		activity=instance;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
