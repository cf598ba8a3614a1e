/*
 * Ends the SubtoolActivity it was built with. The clicked view is not read.
 */
package cn.alrotra.gt.activity;

import android.view.View;

/**
 * Finishes the owning SubtoolActivity on any click.
 */
final class SubtoolBackClickListener implements View.OnClickListener {

    private final SubtoolActivity activity;

    SubtoolBackClickListener(SubtoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
