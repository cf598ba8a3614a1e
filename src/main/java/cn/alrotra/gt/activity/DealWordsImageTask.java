/*
 * After a 200 ms background wait, gives the word view a bitmap from BitmapCache scaled to the
 * source view's current size. It then selects the bubble tab and refreshes the activity.
 */
package cn.alrotra.gt.activity;

import android.os.AsyncTask;

import cn.alrotra.gt.data.BitmapCache;

final class DealWordsImageTask extends AsyncTask {
    final DealWordsActivity activity;
    
    DealWordsImageTask(DealWordsActivity dealWordsActivity) {
        this.activity = dealWordsActivity;
    }
    
    @Override
    protected final Object doInBackground(Object...params) {
    	try{
		   Thread.sleep(200);
		}catch(Exception e){
		}
		return "";
	}
	
	@Override
	protected final void onPostExecute(final Object result) {
		// 按源图区域大小缩放图片
        this.activity.wordView.setImageBitmap(BitmapCache.getScaledBitmap( this.activity.sourceView.getWidth(),
                                                                           this.activity.sourceView.getHeight() ));
        // The bubble tab is checked but made unclickable, so tapping it does not toggle it.
        this.activity.bubbleTab.setClickable(false);
        this.activity.bubbleTab.setChecked(true);
        
        this.activity.updateView();
		System.gc();
	}
}
