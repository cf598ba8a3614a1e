/*
 * Handles a tap on a row's item view. A row scrolled sideways is only scrolled back; otherwise all
 * rows are reset and ChildClassifyDelayedOpenTask opens the item after a delay.
 */
package cn.alrotra.gt.activity;

import android.os.Handler;
import android.view.View;

import cn.alrotra.gt.activity.view.ItemHorizontalScroll;
import cn.alrotra.gt.database.model.ClassifyItem;

final class ChildClassifyItemClickListener implements View.OnClickListener {
    ChildClassifyItemClickListener(ChildClassifyActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // The item view must sit exactly two levels below its ItemHorizontalScroll, as
        // child_classify_scroll_item lays it out.
        ItemHorizontalScroll scroll = (ItemHorizontalScroll) v.getParent().getParent();
        if (scroll.getScrollX() != 0) {
            scroll.scrollTo(0, 0);
            return;
        }
        ChildClassifyActivity.resetItemScrolls(this.activity, null);
        // Closes every opened row, then opens 300 ms later. The view's tag must be its
        // ClassifyItem.
        new Handler().postDelayed(new ChildClassifyDelayedOpenTask(this, (ClassifyItem) v.getTag(), v), 300);
    }

    final ChildClassifyActivity activity;
}
