/*
 * Creates the activity's SecondFeatureDao off the main thread and waits 200 ms. It then installs
 * ChildClassifyAdapter on the list, so the dao is set before the rows that use it are built.
 */
package cn.alrotra.gt.activity;

import android.os.AsyncTask;

import cn.alrotra.gt.database.SecondFeatureDao;

final class ChildClassifyLoadTask extends AsyncTask {
    ChildClassifyLoadTask(ChildClassifyActivity activity) {
        this.activity = activity;
    }

    private String loadClassifyData() {
        try {
            this.activity.dao = new SecondFeatureDao(this.activity);
            Thread.sleep(200);
            return null;
        } catch (Exception e) {
            // Any failure is swallowed, the result is null either way, and the adapter is still
            // installed.
            return null;
        }
    }

    protected final Object doInBackground(Object[] params) {
        return loadClassifyData();
    }

    protected final void onPostExecute(Object result) {
        this.activity.listView.setAdapter(new ChildClassifyAdapter(this.activity));
    }

    private final ChildClassifyActivity activity;
}
