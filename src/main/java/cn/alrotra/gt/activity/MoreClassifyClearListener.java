/*
 * Click listener that empties the keyword input of MoreClassifyCustomActivity by setting its text
 * to the empty string.
 */
package cn.alrotra.gt.activity;

import android.view.View;

final class MoreClassifyClearListener implements View.OnClickListener {
    final MoreClassifyCustomActivity activity;

    MoreClassifyClearListener(MoreClassifyCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.keywordInput.setText("");
    }
}
