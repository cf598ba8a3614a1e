/*
 * Dismisses the popup when a finger lifts above the top of its dialog panel, and consumes every
 * touch it receives.
 */
package cn.alrotra.gt.activity.view;

import android.view.MotionEvent;
import android.view.View;

import cn.alrotra.gt.R;

final class PopupOutsideTouchListener implements View.OnTouchListener {
    final PhotoSourcePopupWindow popup;

    PopupOutsideTouchListener(PhotoSourcePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final boolean onTouch(View view,
            MotionEvent event) {
        int panelTop = this.popup.contentView.findViewById(R.id.dialog).getTop();
        int touchY = (int) event.getY();
        // For example, with the panel top at 600, a release at y 450 dismisses the popup, while a
        // release at y 700 does not.
        if ((event.getAction() == MotionEvent.ACTION_UP) && (touchY < panelTop))
            this.popup.dismiss();
        return true;
    }
}
