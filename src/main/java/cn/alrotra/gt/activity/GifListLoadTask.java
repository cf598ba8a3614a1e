/*
 * Loads scenes off the main thread through GifListActivity.loadScenes. It then sets up the
 * waterfall list on the main thread: the column width, a first page of up to 20 items, and either
 * the adapter or the empty view. The loading dialog is cancelled on every outcome.
 */
package cn.alrotra.gt.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import cn.alrotra.gt.R;
import cn.alrotra.gt.data.DeviceUtils;

public final class GifListLoadTask extends AsyncTask {
    final GifListActivity activity;

    @Override
    protected final Object doInBackground(Object... params) {
        return loadGifData();
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (this.activity.itemWidth == 0) {
            // Column width is the measured width over columnCount, minus 7; e.g. 720 / 2 - 7 =
            // 353. It is computed only while itemWidth is still 0.
            this.activity.itemWidth = (this.activity.waterfallList.getMeasuredWidth() / this.activity.columnCount) - 7;
        }
        if (this.activity.sceneArray != null) {
            // The first page holds at most 20 entries; for example, 35 scenes give a loadedCount
            // of 20, and 12 scenes give 12.
            this.activity.loadedCount = this.activity.sceneArray.size() > 20 ? 20 : this.activity.sceneArray.size();
        }
        if (this.activity.sceneArray != null && this.activity.sceneArray.size() > 0) {
            this.activity.findViewById(R.id.waterfall_empty).setVisibility(View.GONE);
            this.activity.waterfallList.setAdapter(this.activity.adapter);
        } else {
            this.activity.findViewById(R.id.waterfall_empty).setVisibility(View.VISIBLE);
            // The network error toast appears only when the list is empty and no network is
            // available.
            if (!DeviceUtils.isNetworkAvailable(this.activity)) {
                Toast.makeText(this.activity, R.string.txt_net_error, Toast.LENGTH_SHORT).show();
            }
        }
        this.activity.loadingDialog.cancel();
    }

    /**
     * onPostExecute never reads the returned string, so a failed load shows up only as an empty or
     * null sceneArray.
     */
    private String loadGifData() {
        try {
            GifListActivity.loadScenes(this.activity);
            return "";
        } catch (Exception e) {
            return null;
        }
    }

    public GifListLoadTask(GifListActivity gifListActivity) {
        this.activity = gifListActivity;
    }
}
