/*
 * On a long press, builds a fresh copy popup and shows it at the last raw touch position that
 * TouchPositionListener stored in the activity.
 */
package cn.alrotra.gt.activity.view;

import android.view.Gravity;
import android.view.View;

final class LongClickListener implements View.OnLongClickListener {

    final TemplateInfoActivity activity;

    LongClickListener(TemplateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.copyPopup = new ActionPopupWindow(activity,
                new CopyContentClickListener(this));
        activity.copyPopup.showAtLocation(activity.contentView, Gravity.TOP
                | Gravity.LEFT, activity.touchX,
                activity.touchY);
        // Returning false reports the long click as not consumed.
        return false;
    }

}
