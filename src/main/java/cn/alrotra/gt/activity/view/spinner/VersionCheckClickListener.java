package cn.alrotra.gt.activity.view.spinner;

import android.view.View;

import cn.alrotra.gt.data.DeviceInfo;
import cn.alrotra.gt.service.VersionCheckService;
import cn.alrotra.gt.R;

final class VersionCheckClickListener implements android.view.View.OnClickListener {
    final RightFragment fragment;

    VersionCheckClickListener(RightFragment rightfragment) {
        super();
        fragment = rightfragment;
    }

    public final void onClick(View view) {
        String s = DeviceInfo.getDeviceId(fragment.activity);
        if (s != null) {
            String s1 = VersionCheckService.checkVersionManually(fragment.activity, s, DeviceInfo.getSessionId(), DeviceInfo.getAppId(fragment.activity));
            if (s1.startsWith("0")) {
                String s2 = "";
                String s3 = "";
                if (!s1.equals("-998")) {
                    String as[] = s1.split(",");
                    s2 = as[2];
                    s3 = as[3].replace("#", ",");
                }
                fragment.dialogBuilder = new android.app.AlertDialog.Builder(fragment.activity);
                fragment.dialogBuilder.setTitle(R.string.version_update);
                VersionUpdateDialogListener onclicklistener = new VersionUpdateDialogListener(this, s2);
                fragment.dialogBuilder.setPositiveButton(R.string.now_update, onclicklistener);
                fragment.dialogBuilder.setNegativeButton(R.string.laster_update, onclicklistener);
                fragment.dialogBuilder.setMessage(s3.replace("ta_br", "\n"));
            } else {
                fragment.dialogBuilder = new android.app.AlertDialog.Builder(fragment.activity);
                fragment.dialogBuilder.setTitle(R.string.version_update);
                DismissDialogListener onclicklistener2 = new DismissDialogListener(this);
                fragment.dialogBuilder.setPositiveButton(R.string.confirm_ok, onclicklistener2);
                fragment.dialogBuilder.setMessage(R.string.latest_version);
            }
            fragment.dialogBuilder.show();
        }
    }
}
