/*
 * Loads the activity's description in the background only when extFlag is 1, then stores the
 * result in cachedText and displays it.
 */
package cn.alrotra.gt.activity.view;

import android.os.AsyncTask;

public final class InfoLoadTask extends AsyncTask {

    private final TemplateInfoActivity activity;

    public InfoLoadTask(TemplateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Any other flag yields null, which onPostExecute still stores and passes to
        // showExtContent.
        if (1 == activity.extFlag)
            return activity.getDescription();
        else
            return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        activity.cachedText = (String) result;
        activity.showExtContent(activity.cachedText);
    }

}
