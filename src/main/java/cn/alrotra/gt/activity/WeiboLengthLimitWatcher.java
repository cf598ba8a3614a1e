/*
 * Caps the share text at 140 characters unless the activity is in atlas mode; longer text is cut
 * back to its first 140 characters.
 */
package cn.alrotra.gt.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class WeiboLengthLimitWatcher implements TextWatcher {
    final ShareWeiboActivity activity;

    WeiboLengthLimitWatcher(ShareWeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (!activity.isAtlas) {
            String str = activity.contentEditText.getText().toString();
            if (str.length() > 140) {
                // Example: 150 characters become the first 140, while exactly 140 characters are
                // left unchanged.
                str = str.substring(0, 140);
                activity.contentEditText.setText(str);
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
