/*
 * Handles the back click by finishing the SearchActivity it was built with, closing the search
 * screen.
 */
package cn.alrotra.gt.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final SearchActivity activity;

    BackClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.finish();
    }
}
