/*
 * Header tap handler that calls hideEditMarks() on the owning GifClassifyListActivity for any
 * click on the header.
 */
package cn.alrotra.gt.activity;

import android.view.View;

final class ClassifyHeaderClickListener implements View.OnClickListener {
    final GifClassifyListActivity activity;

    @Override
    public final void onClick(View v) {
        this.activity.hideEditMarks();
    }

    ClassifyHeaderClickListener(GifClassifyListActivity classifyListActivity) {
        this.activity = classifyListActivity;
    }
}
