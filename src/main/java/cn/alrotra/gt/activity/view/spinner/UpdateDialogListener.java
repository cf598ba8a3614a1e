package cn.alrotra.gt.activity.view.spinner;

import android.content.DialogInterface;
import android.widget.Toast;

import cn.alrotra.gt.data.DeviceInfo;

final class UpdateDialogListener implements android.content.DialogInterface.OnClickListener {
    final CenterFragment fragment;

    UpdateDialogListener(CenterFragment centerfragment) {
        super();
        fragment = centerfragment;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        switch (i) {
            case -2:
                fragment.activity.dataHelper.setUpdateTipVersion(DeviceInfo.getVersionName(fragment.activity));
                fragment.activity.dataHelper.setUpdateAimVersion(fragment.baseUrl);
            case -3:
                fragment.unregisterReceivers();
                dialoginterface.cancel();
                break;
            case -1:
                dialoginterface.dismiss();
                CenterFragment.startVersionDownload(fragment);
                Toast.makeText(fragment.activity, 0x7f090030, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
