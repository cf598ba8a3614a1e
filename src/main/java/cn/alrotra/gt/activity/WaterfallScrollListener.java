/*
 * Ties the waterfall list's scroll state to imageLoader, as the classify grid does. State 2 pauses
 * the loader, and state 0 unpauses it and calls submitPending(). Any other state changes nothing.
 */
package cn.alrotra.gt.activity;

import cn.alrotra.gt.activity.view.waterfall.internal.ScrollStateListener;

final class WaterfallScrollListener implements ScrollStateListener {
    final GifListActivity activity;

    @Override
    public final void onScrollStateChanged(int scrollState) {
        switch (scrollState) {
            case 0:
                this.activity.imageLoader.setPaused(false);
                this.activity.imageLoader.submitPending();
                return;
            case 2:
                this.activity.imageLoader.setPaused(true);
                return;
            default:
                return;
        }
    }

    WaterfallScrollListener(GifListActivity gifListActivity) {
        this.activity = gifListActivity;
    }
}
