/*
 * Runs a search for the text of the clicked hot-word view through SearchActivity.searchForText, so
 * one instance can serve every hot-word view.
 */
package cn.alrotra.gt.activity;

import android.view.View;
import android.widget.TextView;

final class SearchHotWordClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchHotWordClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // The clicked view must be a TextView, since its text is used as the query.
        activity.searchForText(((TextView) view).getText().toString());
    }
}
