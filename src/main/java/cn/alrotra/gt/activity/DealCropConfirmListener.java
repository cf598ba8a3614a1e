/*
 * Forwards a tap on the confirm control to DealCropActivity.saveCroppedImage and keeps no state of
 * its own.
 */
package cn.alrotra.gt.activity;

import android.view.View;

final class DealCropConfirmListener implements View.OnClickListener {
    DealCropConfirmListener(DealCropActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.saveCroppedImage();
    }

    private final DealCropActivity activity;
}
