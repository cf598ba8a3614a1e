package cn.alrotra.gt.activity;

import android.widget.Toast;

final class GifLoadMoreRunnable implements Runnable {
    final GifLoadMoreListener listener;
    
    GifLoadMoreRunnable(GifLoadMoreListener gifLoadMoreListener) {
        this.listener = gifLoadMoreListener;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public final void run() {
        // loadedCount is how many items are shown. Each pull adds up to 20, capped at the cache
        // size; for 45 items that gives 20, 40, 45 and then the toast.
        if (listener.activity.loadedCount != listener.activity.sparseCache.size()) {
            listener.activity.loadedCount = (listener.activity.sparseCache.size() > (listener.activity.loadedCount + 20)) ? (listener.activity.loadedCount + 20) : listener.activity.sparseCache.size();
            listener.activity.resultAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(listener.activity, "已经到底啦:)", Toast.LENGTH_SHORT).show();
        }
        // Runs on both paths so the pull indicator always resets.
        listener.activity.pullRefreshView.completeRefresh();
    } 
}
