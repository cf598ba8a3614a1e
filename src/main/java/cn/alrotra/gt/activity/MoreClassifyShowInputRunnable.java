/*
 * Runnable that makes the keyword input focusable in touch mode, focuses it, and asks the input
 * method manager to show the soft keyboard for it.
 */
package cn.alrotra.gt.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class MoreClassifyShowInputRunnable implements Runnable {
    final MoreClassifyCustomActivity activity;

    MoreClassifyShowInputRunnable(MoreClassifyCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.keywordInput.setFocusableInTouchMode(true);
        // showSoftInput needs the view to be focused, so focus is requested first.
        activity.keywordInput.requestFocus();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.keywordInput, 0);
    }
}
