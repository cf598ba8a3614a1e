/*
 * Global layout listener that sets itemWidth to half the grid's width on the first layout where
 * itemWidth is still 0; for example, 720 gives 360.
 */
package cn.alrotra.gt.activity;

import android.view.ViewTreeObserver;

final class MoreClassifyListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MoreClassifyListActivity activity;

    MoreClassifyListLayoutListener(MoreClassifyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        if (activity.itemWidth == 0)
            activity.itemWidth = activity.gridView.getWidth() / 2;
    }
}
