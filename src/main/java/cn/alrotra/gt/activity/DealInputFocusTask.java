/*
 * Gives inputView touch focus, then asks the input method manager to show the soft keyboard. Focus
 * comes first because showSoftInput acts on the focused view.
 */
package cn.alrotra.gt.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class DealInputFocusTask implements Runnable {
    DealInputFocusTask(DealInputWordsActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        this.activity.inputView.setFocusableInTouchMode(true);
        this.activity.inputView.requestFocus();
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.activity.inputView, 0);
    }

    private final DealInputWordsActivity activity;
}
