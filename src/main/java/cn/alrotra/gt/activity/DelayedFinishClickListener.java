/*
 * Handles the click by blocking the calling thread for 500 ms and then finishing the replace text
 * screen. An interrupted sleep also ends in finish.
 */
package cn.alrotra.gt.activity;

import android.view.View;

final class DelayedFinishClickListener implements View.OnClickListener {

    final ReplaceTextActivity activity;

    DelayedFinishClickListener(ReplaceTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        try {
            Thread.sleep(500);
        } catch (InterruptedException exception) {
            activity.finish();
        }
        activity.finish();
    }
}
