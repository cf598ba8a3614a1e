/*
 * Queries tags matching the keyword into sparseCache in the background. Then, on the main thread,
 * it sizes grid items, shows at most 20 results, toggles the empty-result notice and closes the
 * progress dialog.
 */
package cn.alrotra.gt.activity;

import android.os.AsyncTask;
import android.view.View;

import cn.alrotra.gt.R;
import cn.alrotra.gt.cache.TagLoader;

/**
 * 加载分类。
 */
public final class GifLoadTask extends AsyncTask {
    final GifClassifyCustomActivity activity;
    
    public GifLoadTask(GifClassifyCustomActivity customActivity) {
        this.activity = customActivity;
    }
    
    @Override
    protected final Object doInBackground(Object... params) {
        activity.sparseCache = TagLoader.queryGifTags(activity, activity.keyword);
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void onPostExecute(final Object result) {            
        if (0 == activity.itemWidth) {
            // Computed once, from the measured width: a 720-pixel list with 2 columns gives 720/2
            // - 7 = 353.
            activity.itemWidth = (activity.resultListView.getMeasuredWidth() / activity.columnCount) - 7;
        }

        if (null != activity.sparseCache) {
            // With a null cache, loadedCount keeps its old value.
            activity.loadedCount = 
                    (activity.sparseCache.size() <= 20) ? activity.sparseCache.size() : 20;
        }

        if (null != activity.sparseCache && activity.sparseCache.size() > 0) {	            
            activity.findViewById(R.id.toast_text_keyword_result).setVisibility(View.GONE);
            // The adapter is attached only when there are results; otherwise the list keeps
            // whatever adapter it had.
            activity.resultListView.setAdapter(activity.resultAdapter);
        } else {
            activity.findViewById(R.id.toast_text_keyword_result).setVisibility(View.VISIBLE);
        }

        activity.progressDialog.cancel();
    }
}
