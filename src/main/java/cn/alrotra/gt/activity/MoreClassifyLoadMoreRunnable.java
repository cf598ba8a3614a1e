package cn.alrotra.gt.activity;

import android.widget.Toast;

final class MoreClassifyLoadMoreRunnable implements Runnable {
    final MoreClassifyLoadMoreListener listener;

    MoreClassifyLoadMoreRunnable(MoreClassifyLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // loadedCount counts the cached items the adapter shows. Equal to the cache size means all
        // are shown. For example, 45 cached grows 20 → 40 → 45.
        if (listener.activity.loadedCount != listener.activity.itemCache.size()) {
            // show up to 20 more items
            listener.activity.loadedCount = listener.activity.itemCache.size() <= listener.activity.loadedCount + 20 ? listener.activity.itemCache.size() : listener.activity.loadedCount + 20;
            listener.activity.resultAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(listener.activity, "\u5DF2\u7ECF\u5230\u5E95\u5566:)", Toast.LENGTH_SHORT).show();
        }
        // The refresh is completed on both paths, whether or not items were added.
        listener.activity.refreshView.completeRefresh();
    }
}
