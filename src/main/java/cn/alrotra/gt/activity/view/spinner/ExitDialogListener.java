package cn.alrotra.gt.activity.view.spinner;

import android.content.DialogInterface;
import android.widget.Toast;

final class ExitDialogListener implements android.content.DialogInterface.OnClickListener {
    final CenterFragment fragment;

    ExitDialogListener(CenterFragment centerfragment) {
        super();
        fragment = centerfragment;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        switch (i) {
            case -2:
                dialoginterface.cancel();
                fragment.activity.finish();
                break;
            case -1:
                dialoginterface.dismiss();
                CenterFragment.startVersionDownload(fragment);
                Toast.makeText(fragment.activity, 0x7f090030, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
