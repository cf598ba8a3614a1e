package cn.alrotra.gt.activity;

import cn.alrotra.gt.activity.view.layout.EmptyAreaLongPressListener;

/**
 * A long press on an empty grid area hides the edit marks, as a header click does.
 */
final class ClassifyEmptyAreaListener implements EmptyAreaLongPressListener {
    final GifClassifyListActivity activity;

    @Override
    public final void onEmptyAreaLongPress() {
        this.activity.hideEditMarks();
    }

    ClassifyEmptyAreaListener(GifClassifyListActivity classifyListActivity) {
        this.activity = classifyListActivity;
    }
}
