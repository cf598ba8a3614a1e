package cn.alrotra.gt.activity.view;

import android.widget.Toast;

final class LoadMoreRunnable implements Runnable {

    final LoadMoreListener listener;

    LoadMoreRunnable(LoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Reveals up to 20 more items per pull, capped at items.size(). Example: shownCount 20 of 35
        // items becomes 35, and the next pull shows the end toast.
        if (listener.activity.shownCount != listener.activity.items.size()) {
            listener.activity.shownCount = listener.activity.items.size()>listener.activity.shownCount+20 ? listener.activity.shownCount + 20 : listener.activity.items.size();
            listener.activity.adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(listener.activity, 2 != listener.activity.pageNumber ? "到底啦，试试搜索吧." : "已经到底啦:)", Toast.LENGTH_SHORT).show();
        }
        // Ends the load-more state in both branches.
        listener.activity.refreshView.completeRefresh();
    }
}
