package cn.alrotra.gt.activity;

import cn.alrotra.gt.activity.view.layout.EmptyAreaClickListener;

final class MoreClassifyPullRefreshListener implements EmptyAreaClickListener {
    final MoreClassifyListActivity activity;

    MoreClassifyPullRefreshListener(MoreClassifyListActivity moreclassifylistactivity) {
        activity = moreclassifylistactivity;
    }

    @Override
    public final void onEmptyAreaClick() {
        // A long press on an empty area leaves edit mode.
        activity.exitEditMode();
    }
}
