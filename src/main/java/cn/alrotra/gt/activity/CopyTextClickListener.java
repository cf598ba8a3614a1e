/*
 * Copy action for the long-click popup: closes the popup, then copies the current text of the
 * holder's TextView to the clipboard.
 */
package cn.alrotra.gt.activity;

import android.view.View;

import cn.alrotra.gt.data.DeviceUtils;

final class CopyTextClickListener implements View.OnClickListener {

    private final LongClickPopupListener holder;

    CopyTextClickListener(LongClickPopupListener holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // The popup is read through the holder's activity, so this dismisses the popup that
        // LongClickPopupListener last stored there.
        holder.activity.popup.dismiss();
        DeviceUtils.copyToClipboard(holder.activity,
                holder.view.getText().toString());
    }

}
