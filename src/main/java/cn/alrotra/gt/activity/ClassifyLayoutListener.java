/*
 * On each global layout, sets the activity's itemWidth to half the grid width, but only while
 * itemWidth is still 0. For example, a 720-pixel grid gives 360, and a zero width is tried again
 * on a later layout.
 */
package cn.alrotra.gt.activity;

import android.view.ViewTreeObserver;

final class ClassifyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GifClassifyListActivity activity;

    @Override
    public final void onGlobalLayout() {
        if (this.activity.itemWidth == 0) {
            this.activity.itemWidth = this.activity.gridView.getWidth() / 2;
        }
    }

    ClassifyLayoutListener(GifClassifyListActivity classifyListActivity) {
        this.activity = classifyListActivity;
    }
}
