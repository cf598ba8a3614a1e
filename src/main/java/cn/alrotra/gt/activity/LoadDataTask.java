/*
 * Background step of the start-up chain: runs the activity's file migrations and config loads off
 * the main thread, then starts the next activity on the main thread.
 */
package cn.alrotra.gt.activity;

import android.os.AsyncTask;

final class LoadDataTask extends AsyncTask {

    private final StartLoadingActivity activity;

    LoadDataTask(StartLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // One try covers all four steps, so an exception skips the steps after it; onPostExecute
        // still runs and the next activity starts either way.
        try {
    	    activity.migrateRecentShareFiles();
            activity.migrateFavoriteFiles();
            activity.loadSceneConfig();
            activity.loadGifConfig();
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        activity.startNextActivity();
    }
    
}
