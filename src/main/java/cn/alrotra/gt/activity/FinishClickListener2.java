package cn.alrotra.gt.activity;

import android.view.View;

/**
 * Finishes the owning SubtoolActivity on any click.
 */
final class FinishClickListener2 implements View.OnClickListener {

    private final SubtoolActivity activity;

    FinishClickListener2(SubtoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
