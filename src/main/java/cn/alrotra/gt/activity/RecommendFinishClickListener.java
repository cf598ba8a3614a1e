/*
 * Ends RecommendActivity on any click. The listener keeps nothing but that activity.
 */
package cn.alrotra.gt.activity;

import android.view.View;

/**
 * Closes the recommend screen on click.
 */
final class RecommendFinishClickListener implements View.OnClickListener {

    final RecommendActivity activity;

    RecommendFinishClickListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.finish();
    }
}
