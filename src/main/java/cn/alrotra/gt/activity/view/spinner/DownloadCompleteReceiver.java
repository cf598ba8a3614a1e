/*
 * Broadcast receiver bound to a RightFragment that reacts to a finished download by asking, in a
 * dialog, whether to install now or later; the chosen button is handled by
 * DownloadCompleteDialogListener.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.alrotra.gt.R;

final class DownloadCompleteReceiver extends BroadcastReceiver {
    final RightFragment fragment;

    DownloadCompleteReceiver(RightFragment rightfragment) {
        super();
        fragment = rightfragment;
    }

    public final void onReceive(Context context, Intent intent) {
        // A broadcast without the downLoadResult extra also reads as 0 and so also gets the
        // dialog; any non-zero result is ignored.
        if (intent.getIntExtra("downLoadResult", 0) == 0) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(fragment.activity);
            builder.setTitle(R.string.download);
            // A single listener serves both buttons and tells them apart by the button code it
            // receives.
            DownloadCompleteDialogListener onclicklistener = new DownloadCompleteDialogListener(this);
            builder.setPositiveButton(R.string.now_update, onclicklistener);
            builder.setNegativeButton(R.string.laster_update, onclicklistener);
            builder.show();
        }
    }
}
