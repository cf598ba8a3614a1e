/*
 * Handles swipes past either end of the slide pager: past the first page the activity goes back,
 * past the last page a toast says there are no more.
 */
package cn.alrotra.gt.activity;

import android.widget.Toast;

import cn.alrotra.gt.activity.view.EdgeSwipeListener;

final class PageNavigationListener implements
        EdgeSwipeListener {

    final TuLiaoBlendSlideActivity activity;

    PageNavigationListener(TuLiaoBlendSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onSwipeBeyondFirst() {
        // Returning true tells the caller the edge swipe was handled; on any other page false lets
        // it proceed as usual.
        if (activity.currentPosition == 0) {
            activity.goBack();
            return true;
        }
        return false;
    }

    @Override
    public final boolean onSwipeBeyondLast() {
        // With 5 pages the last index is 4, so only position 4 triggers the toast.
        if (activity.currentPosition == activity.adapter
                .getCount() - 1) {
            Toast.makeText(activity, "已经是最后一张了:)",
                    Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

}
