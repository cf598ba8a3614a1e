package cn.alrotra.gt.activity;

import android.os.AsyncTask;

/**
 * Runs loadClassifyList() off the main thread after a 200 ms pause, then attaches the adapter
 * on the main thread.
 */
final class ClassifyLoadTask extends AsyncTask {
    final GifClassifyListActivity activity;

    @Override
    protected final Object doInBackground(Object... params) {
        return loadClassifyData();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Runs whether or not loadClassifyList() threw, since both paths return null.
        this.activity.gridView.setAdapter(this.activity.adapter);
    }

    private String loadClassifyData() {
        try {
            Thread.sleep(200);
            GifClassifyListActivity.loadClassifyList(this.activity);
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    ClassifyLoadTask(GifClassifyListActivity classifyListActivity) {
        this.activity = classifyListActivity;
    }
}
