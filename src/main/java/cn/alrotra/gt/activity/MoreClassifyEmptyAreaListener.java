/*
 * Implements EmptyAreaClickListener for one MoreClassifyListActivity, holding no state beyond that
 * activity.
 */
package cn.alrotra.gt.activity;

import cn.alrotra.gt.activity.view.layout.EmptyAreaClickListener;

final class MoreClassifyEmptyAreaListener implements EmptyAreaClickListener {
    final MoreClassifyListActivity activity;

    MoreClassifyEmptyAreaListener(MoreClassifyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEmptyAreaClick() {
        // A tap on an empty area leaves edit mode.
        activity.exitEditMode();
    }
}
