/*
 * Runs on the crop container's thread for DealCropLoadTask. It installs a new non-null bitmap in
 * the crop view and recycles the one it replaces. It then recentres an unzoomed view and releases
 * the waiting task through the latch.
 */
package cn.alrotra.gt.activity;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

final class DealCropBitmapUpdater implements Runnable {
    DealCropBitmapUpdater(DealCropLoadTask task, Bitmap bitmap, CountDownLatch latch) {
        this.task = task;
        this.bitmap = bitmap;
        this.latch = latch;
    }

    public final void run() {
        if (this.bitmap != this.task.activity.bitmap && this.bitmap != null) {
            this.task.activity.cropView.setBitmap(this.bitmap);
            // The view gets the new bitmap before the old one is recycled, and the field then
            // moves to the new one.
            this.task.activity.bitmap.recycle();
            this.task.activity.bitmap = this.bitmap;
        }
        // A view still at scale 1 is centred again.
        if (this.task.activity.cropView.getScale() == 1.0f) {
            this.task.activity.cropView.center();
        }
        this.latch.countDown();
    }

    private final Bitmap bitmap;
    private final CountDownLatch latch;
    private final DealCropLoadTask task;
}
