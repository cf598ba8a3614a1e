/*
 * Background task that queries tags matching the activity's keyword into itemCache, then on the UI
 * thread sizes the list items, shows at most the first 20 results, and either attaches the adapter
 * or reveals the no-picture image.
 */
package cn.alrotra.gt.activity;

import android.os.AsyncTask;
import android.view.View;

import cn.alrotra.gt.R;
import cn.alrotra.gt.cache.TagLoader;

public final class MoreClassifyLoadTask extends AsyncTask {
    final MoreClassifyCustomActivity activity;

    public MoreClassifyLoadTask(MoreClassifyCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        // itemCache is written off the UI thread and read only in onPostExecute, which runs after
        // this returns.
        activity.itemCache = TagLoader.queryMtrTags(activity, activity.keyword);
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (activity.itemWidth == 0) {
            // Computed only once, from the measured list width. For example, width 720 with
            // columnCount 2 gives 720/2 - 7 = 353.
            activity.itemWidth = activity.waterfallList.getMeasuredWidth() / activity.columnCount - 7;
        }
        if (activity.itemCache != null) {
            // A null result leaves loadedCount unchanged and falls through to the empty branch.
            activity.loadedCount = activity.itemCache.size() <= 20 ? activity.itemCache.size() : 20;
        }
        if (activity.itemCache != null && activity.itemCache.size() > 0) {
            activity.findViewById(R.id.img_no_pic).setVisibility(View.GONE);
            activity.waterfallList.setAdapter(activity.resultAdapter);
            activity.progressDialog.cancel();
        } else {
            activity.findViewById(R.id.img_no_pic).setVisibility(View.VISIBLE);
            activity.progressDialog.cancel();
        }
    }
}
