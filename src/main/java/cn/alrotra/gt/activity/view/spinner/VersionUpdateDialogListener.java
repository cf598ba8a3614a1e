/*
 * Button handler for the manual-update dialog built by VersionCheckClickListener. Negative only
 * dismisses; positive dismisses, passes the stored URL to the fragment's startVersionDownload and
 * shows a started toast.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.content.DialogInterface;
import android.widget.Toast;

import cn.alrotra.gt.R;

final class VersionUpdateDialogListener implements android.content.DialogInterface.OnClickListener {
    final VersionCheckClickListener owner;
    /**
     * Captured when the dialog is built, so each dialog downloads the URL from its own reply.
     */
    final String url;

    VersionUpdateDialogListener(VersionCheckClickListener versioncheckclicklistener, String s) {
        super();
        owner = versioncheckclicklistener;
        url = s;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        switch (i) {
            case DialogInterface.BUTTON_NEGATIVE:
                dialoginterface.dismiss();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                dialoginterface.dismiss();
                owner.fragment.startVersionDownload(url);
                Toast.makeText(owner.fragment.activity, R.string.update_download_started, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
