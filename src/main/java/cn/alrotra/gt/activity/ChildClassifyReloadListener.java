package cn.alrotra.gt.activity;

import android.view.View;

/**
 * Asks the child classify activity to reload when clicked.
 */
final class ChildClassifyReloadListener implements View.OnClickListener {
    ChildClassifyReloadListener(ChildClassifyActivity activity2) {
        this.activity = activity2;
    }

    public final void onClick(View v) {
        this.activity.reload();
    }

    private final ChildClassifyActivity activity;
}
