/*
 * Closes the AboutActivity it was built with by calling finish on it whenever the attached view is
 * clicked.
 */
package cn.alrotra.gt.activity;

import android.view.View;

final class AboutCloseListener implements View.OnClickListener {
    final AboutActivity activity;
    
    AboutCloseListener(AboutActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
       activity.finish();
    }
}
