/*
 * Receives a loaded thumbnail and sets it as the cell's background only if the cell's tag still
 * holds an item with the same path. A recycled cell that was rebound to another item in the
 * meantime keeps its own image.
 */
package cn.alrotra.gt.activity.view;

import android.graphics.drawable.Drawable;
import android.view.View;

import cn.alrotra.gt.data.ImageCallback;

final class ThumbnailLoadListener implements ImageCallback {
	final GalleryAdapter adapter;
	final GalleryItem item;
	final View itemView;

	ThumbnailLoadListener(GalleryAdapter galleryAdapter,
						  GalleryItem galleryItem, View view) {
		this.adapter = galleryAdapter;
		this.item = galleryItem;
		this.itemView = view;
	}

	@Override
	public final void onImageLoaded(Drawable thumbnailDrawable) {
		// A null drawable leaves the placeholder the adapter set.
		if ((thumbnailDrawable != null)
				&& (this.item.path.equals(((GalleryItem) this.itemView
						.getTag()).path)))
			this.itemView.setBackgroundDrawable(thumbnailDrawable);
	}
}
