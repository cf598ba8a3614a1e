/*
 * Image-load callback that sets a loaded drawable as an ImageView's background only if the view
 * still shows the template id the request was made for.
 */
package cn.alrotra.gt.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.alrotra.gt.data.ImageCallback;
import cn.alrotra.gt.database.model.MediaInfo;

final class MoreClassifyImageCallback implements ImageCallback {
    final MoreClassifyAdapter adapter;
    final ImageView imageView;
    /**
     * Template id taken at request time; the view's tag must still match it.
     */
    final int tagId;

    MoreClassifyImageCallback(MoreClassifyAdapter adapter, ImageView imageView, int tagId) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.tagId = tagId;
    }

    @Override
    public final void onImageLoaded(Drawable drawable) {
        // skip if the view has been recycled for another item
        if (drawable != null && ((MediaInfo) imageView.getTag()).getTemplateId() == tagId)
            imageView.setBackgroundDrawable(drawable);
    }
}
