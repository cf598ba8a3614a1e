package cn.alrotra.gt.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.alrotra.gt.data.ImageCallback;
import cn.alrotra.gt.database.model.MediaInfo;

/**
 * Sets the drawable only while the tagged MediaInfo's getTemplateId() still equals tagId, dropping
 * loads for recycled views.
 */
final class GifImageLoadCallback implements ImageCallback {
    final GifListAdapter adapter;
    final ImageView imageView;
    final int tagId;

    @Override
    public final void onImageLoaded(Drawable image) {
        if (image != null && ((MediaInfo) this.imageView.getTag()).getTemplateId() == this.tagId) {
            this.imageView.setBackgroundDrawable(image);
        }
    }

    GifImageLoadCallback(GifListAdapter gifListAdapter, ImageView imageView, int gifId) {
        this.adapter = gifListAdapter;
        this.imageView = imageView;
        this.tagId = gifId;
    }
}
