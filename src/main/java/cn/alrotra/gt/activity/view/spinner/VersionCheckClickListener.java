package cn.alrotra.gt.activity.view.spinner;

import android.view.View;

import cn.alrotra.gt.data.DeviceInfo;
import cn.alrotra.gt.service.VersionCheckService;

final class VersionCheckClickListener implements android.view.View.OnClickListener {
    final RightFragment fragment;

    VersionCheckClickListener(RightFragment rightfragment) {
        super();
        fragment = rightfragment;
    }

    public final void onClick(View view) {
        String s = DeviceInfo.getVersionName(fragment.activity);
        if (s != null) {
            String s1 = VersionCheckService.checkVersionManually(fragment.activity, s, DeviceInfo.getSessionId(), DeviceInfo.getChannel(fragment.activity));
            if (s1.startsWith("0")) {
                String s2 = "";
                String s3 = "";
                if (!s1.equals("-998")) {
                    String as[] = s1.split(",");
                    s2 = as[2];
                    s3 = as[3].replace("#", ",");
                }
                fragment.dialogBuilder = new android.app.AlertDialog.Builder(fragment.activity);
                fragment.dialogBuilder.setTitle(0x7f09002b);
                VersionUpdateDialogListener onclicklistener = new VersionUpdateDialogListener(this, s2);
                fragment.dialogBuilder.setPositiveButton(0x7f09002c, onclicklistener);
                fragment.dialogBuilder.setNegativeButton(0x7f09002d, onclicklistener);
                fragment.dialogBuilder.setMessage(s3.replace("ta_br", "\n"));
            } else {
                fragment.dialogBuilder = new android.app.AlertDialog.Builder(fragment.activity);
                fragment.dialogBuilder.setTitle(0x7f09002b);
                DismissDialogListener onclicklistener2 = new DismissDialogListener(this);
                fragment.dialogBuilder.setPositiveButton(0x7f090050, onclicklistener2);
                fragment.dialogBuilder.setMessage(0x7f09004f);
            }
            fragment.dialogBuilder.show();
        }
    }
}
