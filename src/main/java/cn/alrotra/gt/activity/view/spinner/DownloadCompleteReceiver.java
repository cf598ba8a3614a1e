package cn.alrotra.gt.activity.view.spinner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DownloadCompleteReceiver extends BroadcastReceiver {
    final RightFragment fragment;

    DownloadCompleteReceiver(RightFragment rightfragment) {
        super();
        fragment = rightfragment;
    }

    public final void onReceive(Context context, Intent intent) {
        if (intent.getIntExtra("downLoadResult", 0) == 0) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(fragment.activity);
            builder.setTitle(0x7f09002f);
            DownloadCompleteDialogListener onclicklistener = new DownloadCompleteDialogListener(this);
            builder.setPositiveButton(0x7f09002c, onclicklistener);
            builder.setNegativeButton(0x7f09002d, onclicklistener);
            builder.show();
        }
    }
}
