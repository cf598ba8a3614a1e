package cn.alrotra.gt.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class MoreClassifySearchWatcher implements TextWatcher {
    final MoreClassifyCustomActivity activity;

    MoreClassifySearchWatcher(MoreClassifyCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The clear button is VISIBLE only while the input is non-empty. Otherwise it is GONE,
        // so it takes no space.
        if (editable.length() != 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
