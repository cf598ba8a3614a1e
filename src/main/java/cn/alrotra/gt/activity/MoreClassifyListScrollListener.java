/*
 * Scroll listener for the classify list that pauses the shared image loader during flings and,
 * when scrolling stops, unpauses it and submits its pending requests.
 */
package cn.alrotra.gt.activity;

import android.widget.AbsListView;

final class MoreClassifyListScrollListener implements AbsListView.OnScrollListener {
    final MoreClassifyListActivity activity;

    MoreClassifyListScrollListener(MoreClassifyListActivity activity) {
        this.activity = activity;
    }

    /**
     * Scroll positions are ignored; only state changes matter.
     */
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Idle unpauses image loading and resumes it, and fling pauses it. Touch scrolling keeps
        // the current state.
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                activity.imageLoader.setPaused(false);
                activity.imageLoader.submitPending();
                return;
            case SCROLL_STATE_TOUCH_SCROLL:
            default:
                return;
            case SCROLL_STATE_FLING:
                break;
        }
        // Only a fling reaches this line, through the break; idle and touch scrolling return
        // before it.
        activity.imageLoader.setPaused(true);
    }
}
