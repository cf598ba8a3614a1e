/*
 * Answers a pull on the refresh view by posting GifLoadMoreRunnable on that view one second later.
 * That runnable grows the shown item count and ends the refresh.
 */
package cn.alrotra.gt.activity;

import cn.alrotra.gt.activity.view.RefreshCallback;

final class GifLoadMoreListener implements RefreshCallback {
    final GifClassifyCustomActivity activity;
    
    GifLoadMoreListener(GifClassifyCustomActivity customActivity) {
        this.activity = customActivity;
    }
    
    @Override
    public final void onRefresh() {        
        activity.pullRefreshView.postDelayed(new GifLoadMoreRunnable(this), 1000);           
    } 
}
