/*
 * Image-load callback for one classify grid cell. When a non-null icon arrives for the matching
 * item, the icon becomes the cell's background and the title label is hidden, so the icon takes
 * the title's place.
 */
package cn.alrotra.gt.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import cn.alrotra.gt.data.ImageCallback;
import cn.alrotra.gt.database.model.ClassifyItem;

final class ClassifyIconLoadCallback implements ImageCallback {
    final ClassifyListAdapter adapter;
    final ClassifyItem item;
    final View view;
    final TextView label;

    @Override
    public final void onImageLoaded(Drawable bitmap) {
        // The cell may have been rebound. The icon applies only if the tagged item still has the
        // same imageUrl.
        if (bitmap != null && this.item.imageUrl.equals(((ClassifyItem) view.getTag()).imageUrl)) {
            view.setBackgroundDrawable(bitmap);
            // If no icon arrives, the label stays visible as getView left it, and the title
            // remains the cell's only content.
            label.setVisibility(View.GONE);
        }
    }

    ClassifyIconLoadCallback(ClassifyListAdapter classifyListAdapter, ClassifyItem classifyItem, View view, TextView textView) {
        this.adapter = classifyListAdapter;
        this.item = classifyItem;
        this.view = view;
        this.label = textView;
    }
}
