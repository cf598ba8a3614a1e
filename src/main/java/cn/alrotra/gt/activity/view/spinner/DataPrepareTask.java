/*
 * Runs CenterFragment.loadScenes off the UI thread, then on the UI thread builds the pages and
 * chains a DelayedCallbackTask. Exceptions from loading are swallowed, so buildPages still runs
 * after a failed load, using whatever state loading left behind.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.os.AsyncTask;

/**
 * 在后台执行 CenterFragment 的准备工作，完成后通知界面并启动后续任务。
 */
final class DataPrepareTask extends AsyncTask {

    final CenterFragment fragment;

    DataPrepareTask(CenterFragment centerfragment) {
        super();
        this.fragment = centerfragment;
    }

    private String prepareData() {
        try {
            CenterFragment.loadScenes(fragment);
        } catch (Exception e) {
        }
        return null;
    }

    protected final Object doInBackground(Object params[]) {
        return prepareData();
    }

    protected final void onPostExecute(Object obj) {
        CenterFragment.buildPages(fragment);
        new DelayedCallbackTask(fragment).execute(new String[0]);
    }
}
