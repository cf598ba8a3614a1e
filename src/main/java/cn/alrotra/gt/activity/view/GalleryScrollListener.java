/*
 * Pauses the shared image loader while the grid flings. Once scrolling stops, it unpauses the
 * loader and calls submitPending.
 */
package cn.alrotra.gt.activity.view;

import android.widget.AbsListView;

final class GalleryScrollListener implements AbsListView.OnScrollListener {
	final LocalGalleryActivity activity;

	GalleryScrollListener(LocalGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view,
			int scrollState) {
		// SCROLL_STATE_TOUCH_SCROLL matches no case, so a finger drag leaves the loader's paused
		// state as it was.
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			this.activity.imageLoader.setPaused(false);
			this.activity.imageLoader.submitPending();
			break;
		case SCROLL_STATE_FLING:
			this.activity.imageLoader.setPaused(true);
			break;
		}
	}
}
