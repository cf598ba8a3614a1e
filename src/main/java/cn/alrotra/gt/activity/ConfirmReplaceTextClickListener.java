/*
 * Handles the confirm click on the replace text screen. It hides the soft keyboard, then either
 * rejects the input with a centered toast or returns it to the caller. Empty input shows the
 * empty_text_replace toast, and input longer than maxLength shows a toast naming the limit. Any
 * other input goes into the result intent with RESULT_OK, and the activity finishes.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.alrotra.gt.R;

final class ConfirmReplaceTextClickListener implements View.OnClickListener {

    final ReplaceTextActivity activity;

    ConfirmReplaceTextClickListener(ReplaceTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.inputText.getWindowToken(), 0);
        String replaceText = activity.inputText.getText().toString();
        // The empty-text toast is built first and stored on the activity, and the length branch
        // replaces it, so activity.toast holds the last toast built.
        activity.toast =
                Toast.makeText(
                        activity,
                        R.string.empty_text_replace,
                        Toast.LENGTH_SHORT);
        if (replaceText != null && replaceText.length() > 0) {
            // Example: with maxLength 20, 21 characters are rejected and 20 are accepted.
            if (activity.inputText.getText().length() > activity.maxLength) {
                activity.toast =
                        Toast.makeText(
                                activity,
                                "最多允许输入" + activity.maxLength + "个字符",
                                Toast.LENGTH_SHORT);
                activity.toast.setGravity(Gravity.CENTER, 0, 0);
                activity.toast.show();
            } else {
                Intent intent = new Intent();
                // Whatever reads this result must use this exact key.
                intent.putExtra("repalceText", replaceText);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        } else {
            activity.toast.setGravity(Gravity.CENTER, 0, 0);
            activity.toast.show();
        }
    }
}
