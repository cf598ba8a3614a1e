/*
 * Click listener that closes its GuideWebPageActivity by calling finish whenever the view it is
 * attached to is clicked.
 */
package cn.alrotra.gt.activity;

import android.view.View;

final class GuideWebCloseListener implements android.view.View.OnClickListener {
    final GuideWebPageActivity activity;

    GuideWebCloseListener(GuideWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
