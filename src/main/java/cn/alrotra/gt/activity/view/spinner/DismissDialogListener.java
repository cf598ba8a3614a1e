/*
 * Dialog button handler for the latest-version notice that VersionCheckClickListener builds. Only
 * the positive button dismisses the dialog; any other button code is ignored.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.content.DialogInterface;

final class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
    final VersionCheckClickListener owner;

    DismissDialogListener(VersionCheckClickListener versioncheckclicklistener) {
        super();
        owner = versioncheckclicklistener;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        switch (i) {
            case DialogInterface.BUTTON_POSITIVE:
                dialoginterface.dismiss();
                break;

            default:
                break;
        }
    }
}
