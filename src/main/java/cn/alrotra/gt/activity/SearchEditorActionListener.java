package cn.alrotra.gt.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Empty input searches for the hint text instead. The search runs for every editor action.
        activity.searchForText(
                (activity.searchInput.getText() == null)
                                || (activity.searchInput.getText().length() == 0)
                        ? activity.searchInput.getHint().toString()
                        : activity.searchInput.getText().toString());

        // Reports the action as handled only for IME_ACTION_SEARCH, even though the search has
        // already run for any action.
        return actionId == EditorInfo.IME_ACTION_SEARCH;
    }
}
