/*
 * Makes the keyword field focusable in touch mode, focuses it and asks the input method service to
 * show the soft keyboard for it, with no flags.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

final class GifShowKeyboardRunnable implements Runnable {
    final GifClassifyCustomActivity activity;
    
    GifShowKeyboardRunnable(GifClassifyCustomActivity customActivity) {
        this.activity = customActivity;
    }
    
    @Override
    public final void run() {
        activity.keywordInput.setFocusableInTouchMode(true);
        activity.keywordInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) 
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.keywordInput, 0);
    } 
}
