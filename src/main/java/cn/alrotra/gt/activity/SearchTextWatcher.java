package cn.alrotra.gt.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Switches the search bar buttons depending on whether the input is empty.
 */
final class SearchTextWatcher implements TextWatcher {

    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Non-empty text shows the search and history-clear buttons and hides clearButton. Empty
        // text does the reverse. INVISIBLE keeps each button's layout space.
        if (editable.length() != 0) {
            activity.searchButton.setVisibility(View.VISIBLE);
            activity.historyClearButton.setVisibility(View.VISIBLE);
            activity.clearButton.setVisibility(View.INVISIBLE);
        } else {
            activity.searchButton.setVisibility(View.INVISIBLE);
            activity.historyClearButton.setVisibility(View.INVISIBLE);
            activity.clearButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the final text matters, so this callback and the next are empty.
     */
    @Override
    public final void beforeTextChanged(
            CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
