/*
 * Pauses image loading while the waterfall is flung (state 2). Once scrolling stops (state 0), it
 * resumes loading and submits pending requests; other states change nothing.
 */
package cn.alrotra.gt.activity;

import cn.alrotra.gt.activity.view.waterfall.internal.ScrollStateListener;

final class GifWaterfallListener implements ScrollStateListener {
    final GifClassifyCustomActivity activity;
    
    GifWaterfallListener(GifClassifyCustomActivity customActivity) {
        this.activity = customActivity;
    }
    
    @Override
    public final void onScrollStateChanged(int scrollState) {
        switch (scrollState) {
        case 2:
            // 快速滑动时暂停加载
            activity.imageLoader.setPaused(true);
            break;
        case 0:
            // 停止滑动后继续加载
            activity.imageLoader.setPaused(false);
            // submitPending comes after setPaused(false), so pending requests go out once loading
            // is allowed again.
            activity.imageLoader.submitPending();
            break;
        default:
            // scrolling, do nothing
            break;
        }
    }
}
