/*
 * Copy action of the long-press popup. It reaches the popup and the text view through the activity
 * of the LongClickListener that owns it.
 */
package cn.alrotra.gt.activity.view;

import android.view.View;

import cn.alrotra.gt.data.DeviceUtils;

final class CopyContentClickListener implements View.OnClickListener {

    final LongClickListener parent;

    CopyContentClickListener(LongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // Closes the popup first, then copies the content view's text to the clipboard.
        parent.activity.copyPopup.dismiss();
        DeviceUtils.copyToClipboard(parent.activity,
                parent.activity.contentView.getText().toString());
    }

}
