package cn.alrotra.gt.activity;

import android.widget.AbsListView;

/**
 * Pauses image loading while the grid flings and resumes it when scrolling stops.
 */
final class ClassifyListScrollListener implements AbsListView.OnScrollListener {
    final GifClassifyListActivity activity;

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 0 is SCROLL_STATE_IDLE and 2 is SCROLL_STATE_FLING. Touch scrolling (1) leaves the
        // flag as it was.
        switch (scrollState) {
            case 0:
                this.activity.imageLoader.setPaused(false);
                // The flag is cleared first, so submitPending() runs with flinging off.
                this.activity.imageLoader.submitPending();
                return;
            case 2:
                this.activity.imageLoader.setPaused(true);
                return;
            default:
                return;
        }
    }

    ClassifyListScrollListener(GifClassifyListActivity classifyListActivity) {
        this.activity = classifyListActivity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
