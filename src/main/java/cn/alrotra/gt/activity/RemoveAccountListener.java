/*
 * Handles the dialog confirm by dismissing the dialog, removing the platform's stored account and
 * refreshing the bind button.
 */
package cn.alrotra.gt.activity;

import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;

final class RemoveAccountListener implements DialogInterface.OnClickListener {

    final BindWeiboActivity activity;
    final Platform platform;

    RemoveAccountListener(BindWeiboActivity activity, Platform platform) {
        this.activity = activity;
        this.platform = platform;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        platform.removeAccount();
        // isValid is read after removeAccount, so the button shows the state after removal.
        activity.updateButton(platform.isValid(), platform.getName());
    }
}
