package cn.alrotra.gt.activity;

import cn.alrotra.gt.activity.view.layout.EmptyAreaClickListener;

/**
 * A long press on an empty grid area hides the edit marks, as a header click does.
 */
final class ClassifyRefreshListener implements EmptyAreaClickListener {
    final GifClassifyListActivity activity;

    @Override
    public final void onEmptyAreaClick() {
        this.activity.hideEditMarks();
    }

    ClassifyRefreshListener(GifClassifyListActivity classifyListActivity) {
        this.activity = classifyListActivity;
    }
}
