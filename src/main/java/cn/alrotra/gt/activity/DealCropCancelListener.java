/*
 * Holds only the activity; setResult has to come before finish so the caller receives that result.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.view.View;

/**
 * Closes the crop screen with RESULT_CANCELED.
 */
final class DealCropCancelListener implements View.OnClickListener {
    DealCropCancelListener(DealCropActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }

    private final DealCropActivity activity;
}
