package cn.alrotra.gt.activity;

import android.widget.AbsListView;

final class MoreClassifyListScrollListener implements AbsListView.OnScrollListener {
    final MoreClassifyListActivity activity;

    MoreClassifyListScrollListener(MoreClassifyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Idle (0) unpauses image loading and resumes it, and fling (2) pauses it. Touch scrolling
        // (1) keeps the current state.
        switch (scrollState) {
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
