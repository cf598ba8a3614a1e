/*
 * Handles the install dialog's two buttons; any other button index does nothing.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.content.DialogInterface;

final class InstallDialogListener implements android.content.DialogInterface.OnClickListener {
    final CenterFragment fragment;

    InstallDialogListener(CenterFragment centerfragment) {
        super();
        fragment = centerfragment;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        switch (i) {
            case DialogInterface.BUTTON_NEGATIVE:
                // Declining unregisters the fragment's receivers before closing the dialog.
                fragment.unregisterReceivers();
                dialoginterface.dismiss();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                // The dialog closes first, then installApk runs with the fragment.
                dialoginterface.dismiss();
                CenterFragment.installApk(fragment);
                break;
        }
    }
}
