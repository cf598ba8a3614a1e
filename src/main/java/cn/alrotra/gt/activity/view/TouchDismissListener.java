/*
 * Dismisses the popup when a touch is released above the top edge of its share_sheet view.
 */
package cn.alrotra.gt.activity.view;

import android.view.MotionEvent;
import android.view.View;

import cn.alrotra.gt.R;

final class TouchDismissListener implements View.OnTouchListener {

    private final ActionPopupWindow popup;

    TouchDismissListener(ActionPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int sheetTop = popup.contentView.findViewById(R.id.share_sheet)
                .getTop();
        int touchY = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP && touchY < sheetTop)
            popup.dismiss();
        // Returning true consumes every event, including ACTION_DOWN, so the later events of the
        // same gesture keep arriving here.
        return true;
    }
}
