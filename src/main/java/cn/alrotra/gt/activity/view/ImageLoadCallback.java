package cn.alrotra.gt.activity.view;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.alrotra.gt.database.model.MediaInfo;
import cn.alrotra.gt.data.ImageCallback;

/**
 * Sets a loaded thumbnail only if the ImageView still shows the item it was requested for.
 */
final class ImageLoadCallback implements ImageCallback {

    final TemplateListAdapter adapter;
    final ImageView view;
    final int itemId;

    ImageLoadCallback(TemplateListAdapter adapter, ImageView view, int itemId) {
        this.adapter = adapter;
        this.view = view;
        this.itemId = itemId;
    }

    @Override
    public void onImageLoaded(Drawable image) {
        if (image != null) {
            MediaInfo info = (MediaInfo) view.getTag();
            // itemId is the item's getHeight(), not the adapter position. A view recycled for
            // another id keeps its current image, and a null image is ignored.
            if (info.getTemplateId() == itemId) {
                view.setBackgroundDrawable(image);
            }
        }
    }
}
