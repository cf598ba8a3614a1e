package cn.alrotra.gt.activity.view.spinner;

import android.content.DialogInterface;

final class DownloadCompleteDialogListener implements android.content.DialogInterface.OnClickListener {
    final DownloadCompleteReceiver owner;

    DownloadCompleteDialogListener(DownloadCompleteReceiver downloadcompletereceiver) {
        super();
        owner = downloadcompletereceiver;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        switch (i) {
            case -2:
                dialoginterface.dismiss();
                break;
            case -1:
                dialoginterface.dismiss();
                RightFragment.installDownloadedApk(owner.fragment);
                break;
        }
    }
}
