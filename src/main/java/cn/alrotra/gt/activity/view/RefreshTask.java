/*
 * Marks the activity busy, pauses 50 ms and reads its subtitle in the background, then calls
 * onPageStart on the UI thread and clears busy.
 */
package cn.alrotra.gt.activity.view;

import android.os.AsyncTask;

public final class RefreshTask extends AsyncTask {

    private final TemplateInfoActivity activity;

    public RefreshTask(TemplateInfoActivity activity) {
        this.activity = activity;
    }

    private String waitAndLoad() {
        activity.busy = true;
        try {
            // An interruption of this pause is ignored and the subtitle is still read.
            Thread.sleep(50L);
        } catch (Exception e) {
        }
        return activity.getSubtitle();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return waitAndLoad();
    }

    @Override
    protected void onPostExecute(Object result) {
        activity.onPageStart();
        activity.busy = false;
    }

}
