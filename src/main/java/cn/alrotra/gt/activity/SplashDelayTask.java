/*
 * First step of the start-up chain: waits 200 ms off the main thread, then initialises services
 * and starts LoadDataTask.
 */
package cn.alrotra.gt.activity;

import android.os.AsyncTask;

final class SplashDelayTask extends AsyncTask {

    private final StartLoadingActivity activity;

    SplashDelayTask(StartLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        try {
            // An interrupted sleep is ignored, so the chain continues either way.
            Thread.sleep(200);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        activity.initServices();
        new LoadDataTask(activity).execute();
    }
    
}
