package cn.alrotra.gt.activity;

import cn.alrotra.gt.activity.view.ItemHorizontalScroll;
import cn.alrotra.gt.activity.view.ItemScrollListener;

/**
 * Passes the row the user scrolled to the activity as its opened item.
 */
final class ChildClassifyScrollListener implements ItemScrollListener {
    ChildClassifyScrollListener(ChildClassifyActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onItemScrolled(ItemHorizontalScroll item) {
        this.activity.setOpenedItem(item);
    }

    private final ChildClassifyActivity activity;
}
