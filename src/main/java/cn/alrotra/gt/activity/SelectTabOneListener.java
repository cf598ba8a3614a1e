/*
 * Handles the first tab click by setting searchMode to 1 and showing the image tab as checked and
 * the gif tab as normal.
 */
package cn.alrotra.gt.activity;

import android.view.View;

import cn.alrotra.gt.R;

final class SelectTabOneListener implements View.OnClickListener {

    final SearchActivity activity;

    SelectTabOneListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.searchMode = 1;
        activity.imageTypeButton.setBackgroundResource(R.drawable.radio_left_check);
        activity.gifTypeButton.setBackgroundResource(R.drawable.radio_right_normal);
    }
}
