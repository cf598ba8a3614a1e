/*
 * Click listener that closes its BindWeiboActivity by calling finish whenever the view it is
 * attached to is clicked.
 */
package cn.alrotra.gt.activity;

import android.view.View;

final class BindWeiboCloseListener implements android.view.View.OnClickListener {
    final BindWeiboActivity activity;

    BindWeiboCloseListener(BindWeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
