/*
 * Closes the TemplateListActivity it holds by calling finish() whenever the view it is attached to
 * is clicked.
 */
package cn.alrotra.gt.activity.view;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    private final TemplateListActivity activity;

    CloseClickListener(TemplateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
