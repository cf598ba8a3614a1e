/*
 * Click listener that runs MoreClassifyCustomActivity.startSearch, making the preview button
 * unclickable just for the span of that call and clickable again after it.
 */
package cn.alrotra.gt.activity;

import android.view.View;

final class MoreClassifySearchClickListener implements View.OnClickListener {
    final MoreClassifyCustomActivity activity;

    MoreClassifySearchClickListener(MoreClassifyCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Preview is disabled only while the synchronous startSearch call runs.
        activity.previewButton.setClickable(false);
        MoreClassifyCustomActivity.startSearch(activity);
        activity.previewButton.setClickable(true);
    }
}
