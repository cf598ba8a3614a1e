/*
 * Makes the search input focusable in touch mode, focuses it and then asks the input method to
 * show the keyboard for that focused view.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

final class ShowSearchKeyboardRunnable implements Runnable {

    final SearchActivity activity;

    ShowSearchKeyboardRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.searchInput.setFocusableInTouchMode(true);
        activity.searchInput.requestFocus();
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.searchInput, 0);
    }
}
