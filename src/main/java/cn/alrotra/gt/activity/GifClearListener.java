/*
 * Empties the keyword field on click; setText("") counts as a text change, so any attached text
 * watchers fire.
 */
package cn.alrotra.gt.activity;

import android.view.View;

/**
 * 重置关键词文本框。
 */
final class GifClearListener implements View.OnClickListener {
    final GifClassifyCustomActivity activity;
    
    GifClearListener(GifClassifyCustomActivity customActivity) {
        this.activity = customActivity;
    }
    
    @Override
    public final void onClick(View v) {
       activity.keywordInput.setText("");
    }
}
