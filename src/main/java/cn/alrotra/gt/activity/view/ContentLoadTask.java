/*
 * Fetches extra text for one template key off the UI thread and passes it back to
 * TemplateInfoActivity, keeping busy set from start to finish.
 */
package cn.alrotra.gt.activity.view;

import android.os.AsyncTask;

public final class ContentLoadTask extends AsyncTask {

    private final TemplateInfoActivity activity;
    private String templateKey;

    public ContentLoadTask(TemplateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        String[] data = (String[]) params;
        activity.busy = true;
        // Only the first parameter is read; the key is kept in a field so onPostExecute reports
        // the result under the same key.
        templateKey = data[0];
        return activity.getExtraText(templateKey);
    }

    @Override
    protected void onPostExecute(Object result) {
        activity.onExtraChanged(templateKey, (String) result);
        activity.busy = false;
    }

}
