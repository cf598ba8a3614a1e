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
    public final boolean onTouch(View paramView,
            MotionEvent paramMotionEvent) {
        // Dismisses only on ACTION_UP above the panel's top edge. Every touch is consumed,
        // returning true.
        int i = this.popup.contentView.findViewById(R.id.dialog).getTop();
        int j = (int) paramMotionEvent.getY();
        if ((paramMotionEvent.getAction() == MotionEvent.ACTION_UP) && (j < i))
            this.popup.dismiss();
        return true;
    }
}
