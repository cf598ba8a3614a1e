/*
 * Loads search data for SearchActivity in the background. doInBackground loads hints and hot words
 * into the activity's settings through RemoteConfig. onPostExecute then runs on the UI thread,
 * sets the input hint and calls loadHotWords.
 */
package cn.alrotra.gt.activity;

import android.os.AsyncTask;

import cn.alrotra.gt.data.RemoteConfig;

final class InitSearchDataTask extends AsyncTask {
    final SearchActivity activity;

    InitSearchDataTask(SearchActivity activity) {
        this.activity = activity;
    }

    private Void loadSearchData() {
        try {
            RemoteConfig.loadHints(activity.settings);
            RemoteConfig.loadHotWords(activity.settings);
        } catch (Exception e) {}
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadSearchData();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String defaultHint = activity.settings.getJpgHint();
        // A non-empty "text" extra in the starting intent wins; a null or empty extra falls back
        // to getJpgHint.
        String hint =
                (activity.getIntent().getStringExtra("text") != null)
                                && (activity.getIntent()
                                        .getStringExtra("text")
                                        .length()
                                > 0)
                        ? activity.getIntent().getStringExtra("text")
                        : defaultHint;
        activity.searchInput.setHint(hint);
        activity.loadHotWords();
    }
}
