/*
 * Makes the replace text input focusable in touch mode, focuses it and then asks the input method
 * to show the keyboard for that focused view.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

final class ShowReplaceKeyboardRunnable implements Runnable {
    final ReplaceTextActivity activity;

    ShowReplaceKeyboardRunnable(ReplaceTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.inputText.setFocusableInTouchMode(true);
        activity.inputText.requestFocus();
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.inputText, 0);
    }
}
