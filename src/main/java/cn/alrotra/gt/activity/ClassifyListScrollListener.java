/*
 * Ties the shared imageLoader's paused state to the classify grid's scroll state. A fling pauses
 * the loader. Returning to idle unpauses it and then calls submitPending(), so any requests it is
 * holding can go ahead once the grid settles.
 */
package cn.alrotra.gt.activity;

import android.widget.AbsListView;

final class ClassifyListScrollListener implements AbsListView.OnScrollListener {
    final GifClassifyListActivity activity;

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Touch scrolling leaves the flag as it was.
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                this.activity.imageLoader.setPaused(false);
                // The flag is cleared first, so submitPending() runs with flinging off.
                this.activity.imageLoader.submitPending();
                return;
            case SCROLL_STATE_FLING:
                this.activity.imageLoader.setPaused(true);
                return;
            default:
                return;
        }
    }

    ClassifyListScrollListener(GifClassifyListActivity classifyListActivity) {
        this.activity = classifyListActivity;
    }

    /**
     * Per-scroll positions are not needed here; only changes in scroll state matter.
     */
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
