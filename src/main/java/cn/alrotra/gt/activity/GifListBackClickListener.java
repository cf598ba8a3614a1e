/*
 * Back-button handler that finishes GifListActivity on any click, without setting a result itself.
 */
package cn.alrotra.gt.activity;

import android.view.View;

final class GifListBackClickListener implements View.OnClickListener {
    final GifListActivity activity;

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }

    GifListBackClickListener(GifListActivity gifListActivity) {
        this.activity = gifListActivity;
    }
}
