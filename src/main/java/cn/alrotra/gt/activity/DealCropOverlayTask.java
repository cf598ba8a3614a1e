/*
 * Adds a default crop overlay to the crop view: a centred square over the whole bitmap, placed
 * with the matrix from DealCropMatrixTask and the activity's rotation. The first overlay added
 * becomes the selected one.
 */
package cn.alrotra.gt.activity;

import android.graphics.Rect;
import android.graphics.RectF;

import cn.alrotra.gt.activity.view.crop.CropOverlay;

final class DealCropOverlayTask implements Runnable {
    DealCropOverlayTask(DealCropMatrixTask task) {
        this.task = task;
    }

    public final void run() {
        CropOverlay overlay = new CropOverlay(this.task.activity.cropView);
        int width = this.task.activity.bitmap.getWidth();
        int height = this.task.activity.bitmap.getHeight();
        Rect imageRect = new Rect(0, 0, width, height);
        int minSize = Math.min(width, height);
        // Centered square crop covering four fifths of the shorter side
        int cropSize = (minSize * 4) / 5;
        // For example, 1000x600 gives cropSize 480, left 260, top 60, and the rect runs from
        // (260,60) to (740,540).
        int left = (width - cropSize) / 2;
        // Both offsets round down under integer division. For example, width 1001 with cropSize
        // 480 gives left 260, and height 601 gives top 60.
        int top = (height - cropSize) / 2;
        RectF cropRect = new RectF(left, top, left + cropSize, top + cropSize);
        overlay.init(this.task.matrix, imageRect, cropRect, this.task.activity.rotation, false);
        this.task.activity.cropView.addOverlay(overlay);
        this.task.activity.cropView.invalidate();
        // An overlay is selected only when it is the view's sole overlay, so later ones are added
        // unselected.
        if (this.task.activity.cropView.overlays.size() == 1) {
            this.task.activity.selectedOverlay = this.task.activity.cropView.overlays.get(0);
            this.task.activity.selectedOverlay.selected = true;
        }
    }

    private final DealCropMatrixTask task;
}
