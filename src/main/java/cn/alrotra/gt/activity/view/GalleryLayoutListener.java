package cn.alrotra.gt.activity.view;

import android.view.ViewTreeObserver;

// Sets the item size to a third of the grid width once it is laid out
final class GalleryLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final LocalGalleryActivity activity;

	GalleryLayoutListener(LocalGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGlobalLayout() {
		// Only the first layout with itemSize still zero sets it. A zero grid width leaves it
		// zero, so it is tried again on the next layout.
		if (this.activity.itemSize == 0)
			this.activity.itemSize = (this.activity.gridView.getWidth() / 3);
	}
}
