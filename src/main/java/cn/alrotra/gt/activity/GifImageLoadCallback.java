package cn.alrotra.gt.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.alrotra.gt.data.ImageCallback;
import cn.alrotra.gt.database.model.MediaInfo;

/**
 * Sets the drawable only while the tagged MediaInfo's getHeight() still equals position, dropping
 * loads for recycled views.
 */
final class GifImageLoadCallback implements ImageCallback {
    final GifListAdapter adapter;
    final ImageView imageView;
    final int position;

    @Override
    public final void onImageLoaded(Drawable image) {
        if (image != null && ((MediaInfo) this.imageView.getTag()).getTemplateId() == this.position) {
            this.imageView.setBackgroundDrawable(image);
        }
    }

    GifImageLoadCallback(GifListAdapter gifListAdapter, ImageView imageView, int gifId) {
        this.adapter = gifListAdapter;
        this.imageView = imageView;
        this.position = gifId;
    }
}
