/*
 * Finishes GifClassifyCustomActivity on click without setting a result, unlike the add path, which
 * sets RESULT_OK with a title.
 */
package cn.alrotra.gt.activity;

import android.view.View;

/**
 * 返回。
 */
final class GifCloseListener implements View.OnClickListener {
    final GifClassifyCustomActivity activity;
    
    GifCloseListener(GifClassifyCustomActivity customActivity) {
        this.activity = customActivity;
    }
    
    @Override
    public final void onClick(View v) {
       activity.finish();
    }
}
