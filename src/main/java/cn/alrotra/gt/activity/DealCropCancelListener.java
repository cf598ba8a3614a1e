package cn.alrotra.gt.activity;

import android.view.View;

/**
 * Closes the crop screen with result 0 (RESULT_CANCELED).
 */
final class DealCropCancelListener implements View.OnClickListener {
    DealCropCancelListener(DealCropActivity activity2) {
        this.activity = activity2;
    }

    public final void onClick(View v) {
        this.activity.setResult(0);
        this.activity.finish();
    }

    private final DealCropActivity activity;
}
