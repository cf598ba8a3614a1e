/*
 * Captures the crop view's current image matrix into a shared field, then posts
 * DealCropOverlayTask, which reads that field.
 */
package cn.alrotra.gt.activity;

import android.graphics.Matrix;

final class DealCropMatrixTask implements Runnable {
    DealCropMatrixTask(DealCropActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        this.matrix = this.activity.cropView.getImageMatrix();
        this.activity.container.post(new DealCropOverlayTask(this));
    }

    Matrix matrix;
    final DealCropActivity activity;
}
