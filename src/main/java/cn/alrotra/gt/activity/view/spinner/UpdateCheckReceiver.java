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
        fragment.pageIndex = Integer.parseInt(intent.getStringExtra("checkUpdateResult"));
        fragment.downloadUrl = intent.getStringExtra("downLoadUrl");
        String s = intent.getStringExtra("message");
        fragment.baseUrl = intent.getStringExtra("aimVersionName");
        String as[] = s.split("ta_br");
        StringBuilder stringbuilder = new StringBuilder();
        String as1[] = as;
        int i = as1.length;
        for (int j = 0; j < i; j++) {
            String s1 = as1[j];
            stringbuilder.append(s1).append("\n");
        }

        if (fragment.pageIndex == 1) {
            fragment.confirmDialog.setMessage(stringbuilder.toString());
            fragment.confirmDialog.show();
            return;
        }
        if (fragment.pageIndex == 2) {
            String s2 = fragment.activity.dataHelper.getUpdateTipVersion();
            String s3 = fragment.activity.dataHelper.getUpdateAimVersion();
            if ("".equals(s2) || !DeviceInfo.getVersionName(fragment.activity).equals(s2) || "".equals(fragment.baseUrl) || !s3.equals(fragment.baseUrl)) {
                fragment.mainDialog.setMessage(stringbuilder.toString());
                fragment.mainDialog.show();
            }
        }
    }
}
