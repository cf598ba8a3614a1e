/*
 * Callback for a classify grid cell's image load. When a drawable arrives, it becomes the cell's
 * background and the text title is hidden. Both happen only if the cell's tag still holds an item
 * with the same imageUrl.
 */
package cn.alrotra.gt.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import cn.alrotra.gt.data.ImageCallback;
import cn.alrotra.gt.database.model.ClassifyItem;

final class ImageLoadCallback implements ImageCallback {
    final MoreClassifyListAdapter adapter;

    final ClassifyItem item;
    final View view;
    final TextView titleView;

    ImageLoadCallback(MoreClassifyListAdapter adapter, ClassifyItem item, View view, TextView titleView) {
        this.adapter = adapter;
        this.item = item;
        this.view = view;
        this.titleView = titleView;
    }

    @Override
    public final void onImageLoaded(Drawable drawable) {
        // A null drawable leaves the cell unchanged, so its text title stays visible.
        if (drawable != null) {
            // The view may have been recycled for another item meanwhile
            if (item.imageUrl
                    .equals(((ClassifyItem) view.getTag()).imageUrl)) {
                view.setBackgroundDrawable(drawable);
                titleView.setVisibility(View.GONE);
            }
        }
    }
}
