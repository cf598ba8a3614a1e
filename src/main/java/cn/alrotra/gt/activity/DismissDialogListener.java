/*
 * Dialog button handler that dismisses the dialog whose button was clicked, whatever the which
 * argument is.
 */
package cn.alrotra.gt.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

    private final BindWeiboActivity activity;

    DismissDialogListener(BindWeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
