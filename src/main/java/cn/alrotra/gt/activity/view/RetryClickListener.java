/*
 * Restarts loading by calling the activity's onRefresh whenever the bound view is clicked.
 */
package cn.alrotra.gt.activity.view;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

    private final TemplateListActivity activity;

    RetryClickListener(TemplateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRefresh();
    }
}
