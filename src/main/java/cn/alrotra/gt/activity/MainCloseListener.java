/*
 * Click listener that closes MainADTActivity by calling finish whenever the view it is attached to
 * is clicked.
 */
package cn.alrotra.gt.activity;

import android.view.View;

final class MainCloseListener implements android.view.View.OnClickListener {
    final MainADTActivity activity;

    MainCloseListener(MainADTActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
