/*
 * Records the raw screen coordinates of each touch on the activity so LongClickPopupListener can
 * place its popup there.
 */
package cn.alrotra.gt.activity;

import android.view.MotionEvent;
import android.view.View;

final class TouchPositionListener implements View.OnTouchListener {

    private final TuLiaoBlendSlideActivity activity;

    TouchPositionListener(TuLiaoBlendSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        activity.touchX = (int) event.getRawX();
        activity.touchY = (int) event.getRawY();
        // Returning false leaves the event to the view's normal handling.
        return false;
    }

}
