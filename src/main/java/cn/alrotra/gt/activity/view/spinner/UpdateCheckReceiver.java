package cn.alrotra.gt.activity.view.spinner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.alrotra.gt.data.DeviceInfo;

final class UpdateCheckReceiver extends BroadcastReceiver {
    final CenterFragment fragment;

    UpdateCheckReceiver(CenterFragment centerfragment) {
        super();
        fragment = centerfragment;
    }

    public final void onReceive(Context context, Intent intent) {
        fragment.updateCheckResult = Integer.parseInt(intent.getStringExtra("checkUpdateResult"));
        fragment.downloadUrl = intent.getStringExtra("downLoadUrl");
        String s = intent.getStringExtra("message");
        fragment.aimVersionName = intent.getStringExtra("aimVersionName");
        String as[] = s.split("ta_br");
        StringBuilder stringbuilder = new StringBuilder();
        String as1[] = as;
        int i = as1.length;
        for (int j = 0; j < i; j++) {
            String s1 = as1[j];
            stringbuilder.append(s1).append("\n");
        }

        if (fragment.updateCheckResult == 1) {
            fragment.forcedUpdateDialog.setMessage(stringbuilder.toString());
            fragment.forcedUpdateDialog.show();
            return;
        }
        if (fragment.updateCheckResult == 2) {
            String s2 = fragment.activity.dataHelper.getUpdateTipVersion();
            String s3 = fragment.activity.dataHelper.getUpdateAimVersion();
            if ("".equals(s2) || !DeviceInfo.getDeviceId(fragment.activity).equals(s2) || "".equals(fragment.aimVersionName) || !s3.equals(fragment.aimVersionName)) {
                fragment.updateDialog.setMessage(stringbuilder.toString());
                fragment.updateDialog.show();
            }
        }
    }
}
