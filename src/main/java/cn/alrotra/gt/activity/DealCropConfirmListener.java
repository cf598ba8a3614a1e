package cn.alrotra.gt.activity;

import android.view.View;

/**
 * Confirms the crop by having the activity save the cropped image.
 */
final class DealCropConfirmListener implements View.OnClickListener {
    DealCropConfirmListener(DealCropActivity activity2) {
        this.activity = activity2;
    }

    public final void onClick(View v) {
        this.activity.saveCroppedImage();
    }

    private final DealCropActivity activity;
}
