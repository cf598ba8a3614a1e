/*
 * Receives the update-check broadcast and stores its result code, download URL and target version
 * on CenterFragment for the later download and install steps. It then shows forcedUpdateDialog for
 * result 1, or updateDialog for result 2 unless that exact update was already declined.
 */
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
        // checkUpdateResult must be present as a numeric string, since parseInt fails otherwise.
        fragment.updateCheckResult = Integer.parseInt(intent.getStringExtra("checkUpdateResult"));
        fragment.downloadUrl = intent.getStringExtra("downLoadUrl");
        String message = intent.getStringExtra("message");
        fragment.aimVersionName = intent.getStringExtra("aimVersionName");
        // The token ta_br marks line breaks, and every piece, including the last, gets a trailing
        // newline: "Fixesta_brSpeed" becomes "Fixes\nSpeed\n".
        String lines[] = message.split("ta_br");
        StringBuilder stringbuilder = new StringBuilder();
        for (String line : lines) {
            stringbuilder.append(line).append("\n");
        }

        if (fragment.updateCheckResult == 1) {
            fragment.forcedUpdateDialog.setMessage(stringbuilder.toString());
            fragment.forcedUpdateDialog.show();
            return;
        }
        if (fragment.updateCheckResult == 2) {
            String tipVersion = fragment.activity.dataHelper.getUpdateTipVersion();
            String aimVersion = fragment.activity.dataHelper.getUpdateAimVersion();
            // The tip and aim versions are the ones UpdateDialogListener saves when the user
            // declines. The dialog stays hidden only when both are non-empty and match the running
            // version name and the incoming aimVersionName; for example, stored tip A and aim B
            // with running A and incoming B stays silent, while incoming C shows it again.
            if ("".equals(tipVersion) || !DeviceInfo.getVersionName(fragment.activity).equals(tipVersion) || "".equals(fragment.aimVersionName) || !aimVersion.equals(fragment.aimVersionName)) {
                fragment.updateDialog.setMessage(stringbuilder.toString());
                fragment.updateDialog.show();
            }
        }
    }
}
