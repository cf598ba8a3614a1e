/*
 * Handles the search button click by calling searchForText with the typed text. When the text is
 * null or empty, it searches for the input's hint instead.
 */
package cn.alrotra.gt.activity;

import android.view.View;

final class SearchButtonClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchButtonClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // searchButton is unclickable only while the synchronous search call runs.
        activity.searchButton.setClickable(false);
        // Example: with an empty input and a hint of "cat", the search runs for "cat".
        activity.searchForText(
                (activity.searchInput.getText() == null)
                                || (activity.searchInput.getText().length() == 0)
                        ? activity.searchInput.getHint().toString()
                        : activity.searchInput.getText().toString());
        activity.searchButton.setClickable(true);
    }
}
