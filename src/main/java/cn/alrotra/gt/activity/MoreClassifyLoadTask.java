package cn.alrotra.gt.activity;

import android.os.AsyncTask;

import cn.alrotra.gt.cache.TagLoader;

public final class MoreClassifyLoadTask extends AsyncTask {
    final MoreClassifyCustomActivity activity;

    public MoreClassifyLoadTask(MoreClassifyCustomActivity moreclassifycustomacitvity) {
        activity = moreclassifycustomacitvity;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        // Runs off the UI thread and writes itemCache directly. A null result is handled in
        // onPostExecute.
        activity.itemCache = TagLoader.queryMtrTags(activity, activity.keyword);
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        if (activity.loadCount == 0) {
            // Computed only once, from the measured list width. For example, width 720 with
            // startPage 2 gives 720/2 - 7 = 353.
            activity.loadCount = activity.waterfallList.getMeasuredWidth() / activity.startPage - 7;
        }
        if (activity.itemCache != null) {
            // Shows at most the first 20 items. For example, 45 cached gives 20 and 8 cached gives
            // 8.
            activity.pageIndex = activity.itemCache.size() <= 20 ? activity.itemCache.size() : 20;
        }
        // A null or empty result shows the empty view and sets no adapter. The dialog is cancelled
        // either way.
        if (activity.itemCache != null && activity.itemCache.size() > 0) {
            activity.findViewById(0x7f0800d1).setVisibility(8);
            activity.waterfallList.setAdapter(activity.resultAdapter);
            activity.progressDialog.cancel();
            return;
        } else {
            activity.findViewById(0x7f0800d1).setVisibility(0);
            activity.progressDialog.cancel();
            return;
        }
    }
}
