/*
 * Handles a download-result broadcast for CenterFragment and chooses the follow-up from
 * updateCheckResult, which UpdateCheckReceiver sets earlier. On result 0, a value of 1 installs at
 * once and 2 shows installDialog; any other value does nothing.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DownloadResultReceiver extends BroadcastReceiver {
    final CenterFragment fragment;

    DownloadResultReceiver(CenterFragment centerfragment) {
        super();
        fragment = centerfragment;
    }

    public final void onReceive(Context context, Intent intent) {
        if (intent.getIntExtra("downLoadResult", 0) == 0) {
            if (fragment.updateCheckResult == 1) {
                CenterFragment.installApk(fragment);
                return;
            }
            if (fragment.updateCheckResult == 2) {
                fragment.installDialog.show();
            }
        }
    }
}
