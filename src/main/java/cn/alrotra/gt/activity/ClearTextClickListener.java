/*
 * Empties the slide activity's search input when the attached view is clicked; only the activity
 * reference is kept.
 */
package cn.alrotra.gt.activity;

import android.view.View;

final class ClearTextClickListener implements View.OnClickListener {

    private final TuLiaoBlendSlideActivity activity;

    ClearTextClickListener(TuLiaoBlendSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.searchInput.setText("");
    }

}
