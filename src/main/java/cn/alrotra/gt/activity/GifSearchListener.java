package cn.alrotra.gt.activity;

import android.view.View;

/**
 * 查询输入框中关键字相关分类。
 */
final class GifSearchListener implements View.OnClickListener{
    final GifClassifyCustomActivity activity;
    
    GifSearchListener(GifClassifyCustomActivity customActivity) {
        this.activity = customActivity;
    }
    
    @Override
    public final void onClick(View v) {
    	// The preview button cannot be clicked while startPreview runs and is clickable again
    	// afterwards.
    	activity.previewButton.setClickable(false);
    	GifClassifyCustomActivity.startPreview(activity);
    	activity.previewButton.setClickable(true);
    } 
}
