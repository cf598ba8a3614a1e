/*
 * Handles the third tab click by setting searchMode to 3 and showing the gif tab as checked and
 * the image tab as normal.
 */
package cn.alrotra.gt.activity;

import android.view.View;

import cn.alrotra.gt.R;

final class SelectTabThreeListener implements View.OnClickListener {

    final SearchActivity activity;

    SelectTabThreeListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.searchMode = 3;
        activity.imageTypeButton.setBackgroundResource(R.drawable.radio_left_normal);
        activity.gifTypeButton.setBackgroundResource(R.drawable.radio_right_check);
    }
}
