/*
 * Click listener that keeps its GifClassifyListActivity and calls finishWithResult() on every
 * click. Repeated clicks therefore call it repeatedly.
 */
package cn.alrotra.gt.activity;

import android.view.View;

/**
 * Footer clicks close the classify list through the activity's finishWithResult().
 */
final class ClassifyBackClickListener implements View.OnClickListener {
    final GifClassifyListActivity activity;

    @Override
    public final void onClick(View v) {
        this.activity.finishWithResult();
    }

    ClassifyBackClickListener(GifClassifyListActivity classifyListActivity) {
        this.activity = classifyListActivity;
    }
}
