/*
 * Sleeps one second in the background, then on the main thread makes the crop, rotate and save
 * buttons clickable and enables the activity's editor.
 */
package cn.alrotra.gt.activity;

import android.os.AsyncTask;

final class DealMainEnableTask extends AsyncTask {
    final DealMainActivity activity;
    
    DealMainEnableTask(DealMainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    protected final Object doInBackground(Object...arg0) {
        try{
		    // An interruption is swallowed, so the controls just come back sooner.
		    Thread.sleep(1000);
		}catch(InterruptedException e){
		}
	    return null;
    }
	
	@Override
	protected final void onPostExecute(Object result) {
		this.activity.cropButton.setClickable(true);
	    this.activity.rotateButton.setClickable(true);
	    this.activity.saveButton.setClickable(true);
	    this.activity.enableEditor();
	}
}
