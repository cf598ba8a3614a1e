/*
 * Bridges the grid layout's EmptyAreaClickListener callback to
 * GifClassifyListActivity.hideEditMarks(). It keeps only the activity reference set at
 * construction.
 */
package cn.alrotra.gt.activity;

import cn.alrotra.gt.activity.view.layout.EmptyAreaClickListener;

/**
 * A tap on an empty grid area hides the edit marks, as a header click does.
 */
final class ClassifyEmptyAreaListener implements EmptyAreaClickListener {
    final GifClassifyListActivity activity;

    @Override
    public final void onEmptyAreaClick() {
        this.activity.hideEditMarks();
    }

    ClassifyEmptyAreaListener(GifClassifyListActivity classifyListActivity) {
        this.activity = classifyListActivity;
    }
}
