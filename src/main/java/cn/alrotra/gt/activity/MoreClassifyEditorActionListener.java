/*
 * Editor action listener on a text field of MoreClassifyCustomActivity that starts a search
 * through its static startSearch.
 */
package cn.alrotra.gt.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class MoreClassifyEditorActionListener implements TextView.OnEditorActionListener {
    final MoreClassifyCustomActivity activity;

    MoreClassifyEditorActionListener(MoreClassifyCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Searches on any editor action, but consumes the event only for IME_ACTION_SEARCH.
        MoreClassifyCustomActivity.startSearch(activity);
        // Returning false for other actions leaves them to the default editor handling as well.
        return actionId == EditorInfo.IME_ACTION_SEARCH;
    }
}
