/*
 * Scroll-state listener for the waterfall list that pauses image loading on state 2 and, on state
 * 0, unpauses the loader and submits its pending requests.
 */
package cn.alrotra.gt.activity;

import cn.alrotra.gt.activity.view.waterfall.internal.ScrollStateListener;

final class MoreClassifyWaterfallScrollListener implements ScrollStateListener {
    final MoreClassifyCustomActivity activity;

    MoreClassifyWaterfallScrollListener(MoreClassifyCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(int scrollState) {
        switch (scrollState) {
            case 0:
                activity.imageLoader.setPaused(false);
                activity.imageLoader.submitPending();
                return;
            // State 1 and any other value return without changing the pause state.
            case 1:
            default:
                return;
            case 2:
                break;
        }
        activity.imageLoader.setPaused(true);
    }
}
