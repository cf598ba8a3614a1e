package cn.alrotra.gt.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class MoreClassifySearchWatcher implements TextWatcher {
    final MoreClassifyCustomActivity activity;

    MoreClassifySearchWatcher(MoreClassifyCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The clear button is VISIBLE (0) only while the input is non-empty. Otherwise it is
        // GONE (8), so it takes no space.
        if (editable.length() != 0) {
            activity.clearButton.setVisibility(0);
            return;
        } else {
            activity.clearButton.setVisibility(8);
            return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
