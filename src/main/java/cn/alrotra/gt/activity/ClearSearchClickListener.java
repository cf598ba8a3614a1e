/*
 * Handles the clear click by setting the SearchActivity's search input text to an empty string.
 */
package cn.alrotra.gt.activity;

import android.view.View;

final class ClearSearchClickListener implements View.OnClickListener {

    final SearchActivity activity;

    ClearSearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.searchInput.setText("");
    }
}
