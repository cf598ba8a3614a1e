package cn.alrotra.gt.activity.view.spinner;

import android.content.DialogInterface;
import android.widget.Toast;

final class VersionUpdateDialogListener implements android.content.DialogInterface.OnClickListener {
    final VersionCheckClickListener owner;
    final String url;

    VersionUpdateDialogListener(VersionCheckClickListener versioncheckclicklistener, String s) {
        super();
        owner = versioncheckclicklistener;
        url = s;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        switch (i) {
            case -2:
                dialoginterface.dismiss();
                break;
            case -1:
                dialoginterface.dismiss();
                owner.fragment.startVersionDownload(url);
                Toast.makeText(owner.fragment.activity, 0x7f090030, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
