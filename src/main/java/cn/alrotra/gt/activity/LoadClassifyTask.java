package cn.alrotra.gt.activity;

import android.os.AsyncTask;

/**
 * Sets itemCount off the UI thread, then installs a new adapter on the grid.
 */
final class LoadClassifyTask extends AsyncTask {
    final MoreClassifyListActivity activity;

    LoadClassifyTask(MoreClassifyListActivity activity) {
        this.activity = activity;
    }

    private String loadClassifyCount() {
        // Any exception, including an interrupted sleep, is swallowed, and onPostExecute still
        // installs the adapter.
        try {
            Thread.sleep(200);
            // An out-of-range categoryIndex leaves itemCount unchanged.
            if (this.activity.application.pictureList.size()
                    > this.activity.categoryIndex) {
                this.activity.itemCount =
                        this.activity.application.pictureList.get(
                                        this.activity.categoryIndex)
                                .items.size();
            }
        } catch (Exception e) {}

        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.loadClassifyCount();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // The new adapter reads itemCount as it was set in the background step.
        this.activity.gridView.setAdapter(new MoreClassifyListAdapter(this.activity));
    }
}
