/*
 * Button handler for the download-finished dialog built by DownloadCompleteReceiver. Negative only
 * dismisses; positive dismisses and then asks RightFragment to install the downloaded package for
 * the receiver's fragment. Other button codes fall through the switch unhandled.
 */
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
            case DialogInterface.BUTTON_NEGATIVE:
                dialoginterface.dismiss();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                dialoginterface.dismiss();
                RightFragment.installDownloadedApk(owner.fragment);
                break;
        }
    }
}
