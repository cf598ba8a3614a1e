/*
 * View click listener bound to one MoreClassifyListActivity; it does the same as
 * MoreClassifyEmptyAreaListener.
 */
package cn.alrotra.gt.activity;

import android.view.View;

final class MoreClassifyHeaderClickListener implements View.OnClickListener {
    final MoreClassifyListActivity activity;

    MoreClassifyHeaderClickListener(MoreClassifyListActivity activity) {
        this.activity = activity;
    }

    /**
     * Clicking only leaves edit mode.
     */
    @Override
    public final void onClick(View view) {
        activity.exitEditMode();
    }
}
