package cn.alrotra.gt.activity;

import android.graphics.Matrix;

/**
 * Captures the crop view's current image matrix, then posts overlay creation to the container.
 */
final class DealCropMatrixTask implements Runnable {
    DealCropMatrixTask(DealCropActivity activity2) {
        this.activity = activity2;
    }

    public final void run() {
        this.matrix = this.activity.cropView.getImageMatrix();
        this.activity.container.post(new DealCropOverlayTask(this));
    }

    Matrix matrix;
    final DealCropActivity activity;
}
