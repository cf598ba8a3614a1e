/*
 * Records each touch's raw screen coordinates in the activity so LongClickListener can place its
 * popup there.
 */
package cn.alrotra.gt.activity.view;

import android.view.MotionEvent;
import android.view.View;

final class TouchPositionListener implements View.OnTouchListener {

    private final TemplateInfoActivity activity;

    TouchPositionListener(TemplateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.touchX = (int) event.getRawX();
        activity.touchY = (int) event.getRawY();
        // Returning false lets the view go on handling the touch, so its long click can still
        // fire.
        return false;
    }
}
