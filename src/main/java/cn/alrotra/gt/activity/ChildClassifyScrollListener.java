package cn.alrotra.gt.activity;

import cn.alrotra.gt.activity.view.ItemHorizontalScroll;
import cn.alrotra.gt.activity.view.ItemScrollListener;

/**
 * Scrolls every row but the one the user scrolled back to its start.
 */
final class ChildClassifyScrollListener implements ItemScrollListener {
    ChildClassifyScrollListener(ChildClassifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemScrolled(ItemHorizontalScroll item) {
        ChildClassifyActivity.resetItemScrolls(this.activity, item);
    }

    private final ChildClassifyActivity activity;
}
