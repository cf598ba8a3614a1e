/*
 * Receives the drawable loaded for a row and sets it as that ImageView's background; a null
 * drawable is ignored, so the adapter's placeholder stays.
 */
package cn.alrotra.gt.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.alrotra.gt.data.ImageCallback;

final class ChildClassifyIconCallback implements ImageCallback {
    ChildClassifyIconCallback(ChildClassifyAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.icon = imageView;
    }

    @Override
    public final void onImageLoaded(Drawable image) {
        if (image != null) {
            this.icon.setBackgroundDrawable(image);
        }
    }

    private final ImageView icon;
    private final ChildClassifyAdapter adapter;
}
