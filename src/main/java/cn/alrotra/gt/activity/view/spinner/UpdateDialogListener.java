/*
 * Button handler for CenterFragment's optional update dialog. Positive dismisses, starts the
 * version download and shows a toast. Negative saves the running version name and the target
 * version so UpdateCheckReceiver skips this same update later.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.content.DialogInterface;
import android.widget.Toast;

import cn.alrotra.gt.data.DeviceInfo;
import cn.alrotra.gt.R;

final class UpdateDialogListener implements android.content.DialogInterface.OnClickListener {
    final CenterFragment fragment;

    UpdateDialogListener(CenterFragment centerfragment) {
        super();
        fragment = centerfragment;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        switch (i) {
            case DialogInterface.BUTTON_NEGATIVE:
                fragment.activity.dataHelper.setUpdateTipVersion(DeviceInfo.getVersionName(fragment.activity));
                fragment.activity.dataHelper.setUpdateAimVersion(fragment.aimVersionName);
            // Negative has no break and also runs this branch, so both negative and neutral
            // unregister the fragment's receivers and cancel the dialog.
            case DialogInterface.BUTTON_NEUTRAL:
                fragment.unregisterReceivers();
                dialoginterface.cancel();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                dialoginterface.dismiss();
                CenterFragment.startVersionDownload(fragment);
                Toast.makeText(fragment.activity, R.string.update_download_started, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
