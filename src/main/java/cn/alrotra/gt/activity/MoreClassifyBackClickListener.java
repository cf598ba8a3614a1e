/*
 * Holds only the MoreClassifyListActivity it was built with, so each instance acts on that one
 * screen.
 */
package cn.alrotra.gt.activity;

import android.view.View;

final class MoreClassifyBackClickListener implements View.OnClickListener {
    final MoreClassifyListActivity activity;

    MoreClassifyBackClickListener(MoreClassifyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Clicking ends the list screen through finishWithResult.
        activity.finishWithResult();
    }
}
