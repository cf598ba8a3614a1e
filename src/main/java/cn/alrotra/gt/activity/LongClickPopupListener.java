/*
 * When the given TextView is long-clicked, shows an ActionPopupWindow at the last recorded raw
 * touch point, offering to copy that view's text.
 */
package cn.alrotra.gt.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.alrotra.gt.activity.view.ActionPopupWindow;

final class LongClickPopupListener implements
        View.OnLongClickListener {

    final TuLiaoBlendSlideActivity activity;
    final TextView view;

    LongClickPopupListener(
            TuLiaoBlendSlideActivity activity,
            TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Stored on the activity so CopyTextClickListener can dismiss it; touchX and touchY are
        // kept current by TouchPositionListener.
        activity.popup = new ActionPopupWindow(activity,
                new CopyTextClickListener(this));
        activity.popup.showAtLocation(view,
                Gravity.TOP | Gravity.LEFT, activity.touchX,
                activity.touchY);
        // Returning false leaves the long click unconsumed, so other handling of it still runs.
        return false;
    }

}
