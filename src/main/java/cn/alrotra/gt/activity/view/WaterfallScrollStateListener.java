/*
 * Switches the image loader on scroll-state changes: state 0 unpauses it and submits its pending
 * requests, and state 2 pauses it.
 */
package cn.alrotra.gt.activity.view;

import cn.alrotra.gt.activity.view.waterfall.internal.ScrollStateListener;

final class WaterfallScrollStateListener implements ScrollStateListener {

    private final TemplateListActivity activity;

    WaterfallScrollStateListener(TemplateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Any other state value leaves the loader as it is.
        switch (state) {
            case 0: {
                activity.imageLoader.setPaused(false);
                activity.imageLoader.submitPending();
                return;
            }
            case 2: {
                activity.imageLoader.setPaused(true);
                return;
            }
        }
    }
}
