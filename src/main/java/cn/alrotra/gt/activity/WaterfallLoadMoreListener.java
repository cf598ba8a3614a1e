/*
 * Load-more callback that waits one second on the pull-refresh view, then runs LoadMoreRunnable to
 * extend the list.
 */
package cn.alrotra.gt.activity;

import cn.alrotra.gt.activity.view.RefreshCallback;

final class WaterfallLoadMoreListener implements RefreshCallback {
    final GifListActivity activity;

    @Override
    public final void onRefresh() {
        this.activity.pullRefreshView.postDelayed(new LoadMoreRunnable(this), 1000);
    }

    WaterfallLoadMoreListener(GifListActivity gifListActivity) {
        this.activity = gifListActivity;
    }
}
