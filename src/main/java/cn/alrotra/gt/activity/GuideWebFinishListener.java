/*
 * Click listener for the back button of the load-failure page; it finishes the activity held by
 * its GuideWebHandler.
 */
package cn.alrotra.gt.activity;

import android.view.View;

final class GuideWebFinishListener implements android.view.View.OnClickListener {
    final GuideWebHandler handler;

    GuideWebFinishListener(GuideWebHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        handler.activity.finish();
    }
}
