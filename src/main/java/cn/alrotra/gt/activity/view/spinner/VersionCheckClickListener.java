/*
 * Manual version check from a RightFragment click. It calls
 * VersionCheckService.checkVersionManually with the version name, session id and channel, and
 * builds a dialog from the returned string. A reply starting with "0" offers an update, handing
 * its URL to VersionUpdateDialogListener; any other reply shows the latest-version notice with
 * DismissDialogListener.
 */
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
        String deviceId = DeviceInfo.getVersionName(fragment.activity);
        // A null version name skips the check entirely, so no dialog appears.
        if (deviceId != null) {
            String result = VersionCheckService.checkVersionManually(fragment.activity, deviceId, DeviceInfo.getSessionId(), DeviceInfo.getChannel(fragment.activity));
            if (result.startsWith("0")) {
                String downloadUrl = "";
                String message = "";
                if (!result.equals("-998")) {
                    // The reply is split on commas and needs at least four fields: index 2 is the
                    // download URL and index 3 the message, where # stands for a comma. For
                    // example, "0,x,U,New#faster" gives the URL U and the message "New,faster".
                    String fields[] = result.split(",");
                    downloadUrl = fields[2];
                    message = fields[3].replace("#", ",");
                }
                // The builder is kept on the fragment, replacing any earlier one, and is shown
                // once after either branch.
                fragment.dialogBuilder = new android.app.AlertDialog.Builder(fragment.activity);
                fragment.dialogBuilder.setTitle(R.string.version_update);
                VersionUpdateDialogListener updateListener = new VersionUpdateDialogListener(this, downloadUrl);
                fragment.dialogBuilder.setPositiveButton(R.string.now_update, updateListener);
                fragment.dialogBuilder.setNegativeButton(R.string.laster_update, updateListener);
                // ta_br in the message becomes a line break, matching the convention
                // UpdateCheckReceiver uses.
                fragment.dialogBuilder.setMessage(message.replace("ta_br", "\n"));
            } else {
                fragment.dialogBuilder = new android.app.AlertDialog.Builder(fragment.activity);
                fragment.dialogBuilder.setTitle(R.string.version_update);
                DismissDialogListener dismissListener = new DismissDialogListener(this);
                fragment.dialogBuilder.setPositiveButton(R.string.confirm_ok, dismissListener);
                fragment.dialogBuilder.setMessage(R.string.latest_version);
            }
            fragment.dialogBuilder.show();
        }
    }
}
