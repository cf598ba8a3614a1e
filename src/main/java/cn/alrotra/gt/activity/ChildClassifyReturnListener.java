/*
 * Click listener that delegates to ChildClassifyActivity.finishWithResult(). It keeps no state
 * beyond the activity passed in at construction.
 */
package cn.alrotra.gt.activity;

import android.view.View;

/**
 * Closes the child classify activity with its result when clicked.
 */
final class ChildClassifyReturnListener implements View.OnClickListener {
    ChildClassifyReturnListener(ChildClassifyActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.finishWithResult();
    }

    private final ChildClassifyActivity activity;
}
