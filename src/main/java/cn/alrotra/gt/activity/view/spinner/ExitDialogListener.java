/*
 * Button handler for a CenterFragment update dialog in which declining closes the screen. Negative
 * cancels the dialog and finishes the activity; positive dismisses it, starts the version download
 * and shows a started toast.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.content.DialogInterface;
import android.widget.Toast;

import cn.alrotra.gt.R;

final class ExitDialogListener implements android.content.DialogInterface.OnClickListener {
    final CenterFragment fragment;

    ExitDialogListener(CenterFragment centerfragment) {
        super();
        fragment = centerfragment;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        switch (i) {
            case DialogInterface.BUTTON_NEGATIVE:
                // cancel rather than dismiss also fires any cancel listener set on the dialog,
                // before the activity finishes.
                dialoginterface.cancel();
                fragment.activity.finish();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                dialoginterface.dismiss();
                CenterFragment.startVersionDownload(fragment);
                Toast.makeText(fragment.activity, R.string.update_download_started, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
