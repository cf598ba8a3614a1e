/*
 * Refresh callback that posts a MoreClassifyLoadMoreRunnable on refreshView with a one second
 * delay to show more cached items.
 */
package cn.alrotra.gt.activity;

import cn.alrotra.gt.activity.view.RefreshCallback;

final class MoreClassifyLoadMoreListener implements RefreshCallback {
    final MoreClassifyCustomActivity activity;

    MoreClassifyLoadMoreListener(MoreClassifyCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.refreshView.postDelayed(new MoreClassifyLoadMoreRunnable(this), 1000L);
    }
}
