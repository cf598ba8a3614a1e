/*
 * Grows the waterfall list by up to 20 items on each load-more, then calls completeRefresh() on
 * the pull-refresh view.
 */
package cn.alrotra.gt.activity;

import android.widget.Toast;

final class LoadMoreRunnable implements Runnable {
    final WaterfallLoadMoreListener listener;

    @Override
    public final void run() {
        if (this.listener.activity.loadedCount != this.listener.activity.sceneArray.size()) {
            // For example, a loadedCount of 20 with 35 scenes becomes 35; with 50 scenes it
            // becomes 40.
            this.listener.activity.loadedCount = this.listener.activity.sceneArray.size() > this.listener.activity.loadedCount + 20 ? this.listener.activity.loadedCount + 20 : this.listener.activity.sceneArray.size();
            this.listener.activity.adapter.notifyDataSetChanged();
        } else {
            // When every scene is already shown, an end-of-list toast appears instead.
            Toast.makeText(this.listener.activity, "已经到底啦:)", Toast.LENGTH_SHORT).show();
        }
        this.listener.activity.pullRefreshView.completeRefresh();
    }

    LoadMoreRunnable(WaterfallLoadMoreListener waterfallLoadMoreListener) {
        this.listener = waterfallLoadMoreListener;
    }
}
