package cn.alrotra.gt.activity;

import android.widget.AbsListView;

final class MoreClassifyListScrollListener implements AbsListView.OnScrollListener {
    final MoreClassifyListActivity activity;

    MoreClassifyListScrollListener(MoreClassifyListActivity moreclassifylistactivity) {
        activity = moreclassifylistactivity;
    }

    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i) {
        // Idle (0) unpauses image loading and resumes it, and fling (2) pauses it. Touch scrolling
        // (1) keeps the current state.
        switch (i) {
            case 0:
                activity.imageLoader.setPaused(false);
                activity.imageLoader.submitPending();
                return;
            case 1:
            default:
                return;
            case 2:
                break;
        }
        activity.imageLoader.setPaused(true);
    }
}
