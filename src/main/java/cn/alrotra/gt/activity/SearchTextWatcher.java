/*
 * Watches text edits for SearchActivity's buttons. Each edit rechecks only the final length, so
 * the button set depends on emptiness alone and not on what changed.
 */
package cn.alrotra.gt.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {

    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Non-empty text shows the clear and search buttons and hides cancelButton. Empty
        // text does the reverse. INVISIBLE keeps each button's layout space.
        if (editable.length() != 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.searchButton.setVisibility(View.VISIBLE);
            activity.cancelButton.setVisibility(View.INVISIBLE);
        } else {
            activity.clearButton.setVisibility(View.INVISIBLE);
            activity.searchButton.setVisibility(View.INVISIBLE);
            activity.cancelButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * No work is needed before or during a change, since afterTextChanged rebuilds the whole
     * button state from the final text.
     */
    @Override
    public final void beforeTextChanged(
            CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
