/*
 * Confirm-button handler for GifListActivity. The scene list travels through the static
 * TuLiaoMainActivity.iconCache field, while the result intent carries only the is_change_mode
 * flag.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Publishes sceneArray through TuLiaoMainActivity.iconCache before finishing with RESULT_OK
 * and is_change_mode set.
 */
final class GifListConfirmClickListener implements View.OnClickListener {
    final GifListActivity activity;

    @Override
    public final void onClick(View v) {
        // The same object is assigned, so later changes to sceneArray also show through iconCache.
        TuLiaoMainActivity.iconCache = this.activity.sceneArray;
        Intent intent = new Intent();
        intent.putExtra("is_change_mode", true);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }

    GifListConfirmClickListener(GifListActivity gifListActivity) {
        this.activity = gifListActivity;
    }
}
