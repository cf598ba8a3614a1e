package cn.alrotra.gt.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class MoreClassifySearchWatcher implements TextWatcher {
    final MoreClassifyCustomActivity activity;

    MoreClassifySearchWatcher(MoreClassifyCustomActivity moreclassifycustomacitvity) {
        activity = moreclassifycustomacitvity;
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
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
