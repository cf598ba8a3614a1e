/*
 * Hands the activity's bitmap to DealCropBitmapUpdater on the container's thread, waits on a
 * one-count latch, then runs activity.onLoaded.
 */
package cn.alrotra.gt.activity;

import java.util.concurrent.CountDownLatch;

final class DealCropLoadTask implements Runnable {
    DealCropLoadTask(DealCropActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        CountDownLatch latch = new CountDownLatch(1);
        this.activity.container.post(new DealCropBitmapUpdater(this, this.activity.bitmap, latch));
        try {
            // This blocks until the updater counts down, so run must not execute on the
            // container's own thread, or it waits forever.
            latch.await();
            this.activity.onLoaded.run();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    final DealCropActivity activity;
}
