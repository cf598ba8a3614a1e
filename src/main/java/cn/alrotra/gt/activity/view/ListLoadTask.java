/*
 * Runs onLoadMore in the background, then on the UI thread sizes the columns, limits how many
 * items show, and either attaches the adapter or reveals the empty layer. The loading dialog is
 * cancelled at the end whether the load worked or not.
 */
package cn.alrotra.gt.activity.view;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import cn.alrotra.gt.R;
import cn.alrotra.gt.data.DeviceUtils;

public final class ListLoadTask extends AsyncTask {

    private final TemplateListActivity activity;

    public ListLoadTask(TemplateListActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns "" when onLoadMore completes and null when it throws; onPostExecute then shows the
     * network error.
     */
    private String loadData() {
        try {
            activity.onLoadMore();
            return "";
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadData();
    }

    @Override
    protected void onPostExecute(Object result) {
        if (activity.columnWidth == 0) {
            // The column width is computed only while columnWidth is 0. Example: measured width 720
            // over 2 columns gives 360 - 7 = 353.
            activity.columnWidth = activity.waterfallList.getMeasuredWidth() / activity.columnCount - 7;
        }
        if (activity.items != null) {
            // The first screen shows at most 20 items, so 35 loaded items give shownCount 20 and
            // LoadMoreRunnable reveals the rest later.
            activity.shownCount = activity.items.size() > 20 ? 20 : activity.items.size();
        }
        if (activity.items != null && activity.items.size() > 0) {
            activity.findViewById(R.id.empty_layer).setVisibility(View.GONE);
            activity.waterfallList.setAdapter(activity.adapter);
        } else {
            activity.findViewById(R.id.empty_layer).setVisibility(View.VISIBLE);
            // The error toast appears when loading threw or no network is available; an empty but
            // successful load with network up shows only the empty layer.
            if (result == null || !DeviceUtils.isNetworkAvailable(activity)) {
                Toast.makeText(activity, R.string.txt_net_error, Toast.LENGTH_SHORT).show();
            }
        }
        activity.loadingDialog.cancel();
    }
}
