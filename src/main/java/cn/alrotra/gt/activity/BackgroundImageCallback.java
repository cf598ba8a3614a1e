package cn.alrotra.gt.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.alrotra.gt.data.ImageCallback;
import cn.alrotra.gt.database.model.MediaInfo;

/**
 * Applies a loaded drawable as the image view's background, but only while the view still shows
 * the item it was requested for.
 */
final class BackgroundImageCallback implements ImageCallback {
    final GifAdapter owner;
    final ImageView imageView;
    final int tagId;

    @Override
    public final void onImageLoaded(Drawable image) {
        // Views are recycled. A late load is dropped once the tagged MediaInfo's getTemplateId() no
        // longer equals tagId.
        if (image != null && ((MediaInfo) this.imageView.getTag()).getTemplateId() == this.tagId) {
            imageView.setBackgroundDrawable(image);
        }
    }

    BackgroundImageCallback(GifAdapter gifAdapter, ImageView imageView, int gifIndex) {
        this.owner = gifAdapter;
        this.imageView = imageView;
        this.tagId = gifIndex;
    }
}
