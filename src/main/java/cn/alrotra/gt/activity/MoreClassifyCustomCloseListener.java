/*
 * Click listener that closes MoreClassifyCustomActivity by calling finish whenever the view it is
 * attached to is clicked.
 */
package cn.alrotra.gt.activity;

import android.view.View;

final class MoreClassifyCustomCloseListener implements View.OnClickListener {
    final MoreClassifyCustomActivity activity;

    MoreClassifyCustomCloseListener(MoreClassifyCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
