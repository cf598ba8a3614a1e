/*
 * Keeps the blend slide search box's clear button in step with its text: visible while any text is
 * present, invisible when the field is empty.
 */
package cn.alrotra.gt.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class BlendSlideSearchTextWatcher implements TextWatcher {

    private final TuLiaoBlendSlideActivity activity;

    BlendSlideSearchTextWatcher(TuLiaoBlendSlideActivity activity) {
        this.activity = activity;
    }

    /**
     * TextWatcher also fires for setText from code. Clearing the field in code therefore hides the
     * button as well, with no extra call.
     */
    @Override
    public final void afterTextChanged(Editable s) {
        // INVISIBLE, unlike GONE, keeps the clear button's space, so the layout does not shift as
        // text appears.
        if (s.length() != 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only the final text matters. The other callbacks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
