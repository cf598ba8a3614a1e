package cn.alrotra.gt.activity;

import cn.alrotra.gt.activity.view.layout.EmptyAreaLongPressListener;

final class MoreClassifyEmptyAreaListener implements EmptyAreaLongPressListener {
    final MoreClassifyListActivity activity;

    MoreClassifyEmptyAreaListener(MoreClassifyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEmptyAreaLongPress() {
        // A long press on an empty area leaves edit mode.
        activity.exitEditMode();
    }
}
