/*
 * Handles a drag-and-drop move in the launcher grids. It moves one ChiefFeature within the shared
 * pictureList and saves the new order through the fragment. It then rebuilds tagList as pages of
 * six items and hands each page to the adapter of the grid at the same index in selectedList.
 */
package cn.alrotra.gt.activity.view.spinner;

import java.util.ArrayList;
import java.util.List;

import cn.alrotra.gt.activity.view.laucher.DragGridView;
import cn.alrotra.gt.activity.view.laucher.LauncherAdapter;
import cn.alrotra.gt.activity.view.laucher.OnMoveListener;
import cn.alrotra.gt.database.model.ChiefFeature;

final class ItemMoveListener implements OnMoveListener {
	final CenterFragment fragment;

	ItemMoveListener(CenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onMove(int dragPosition, int dropPosition, int pageOffset) {
		// Example: columnCount 2, pageOffset 1, dragPosition 3 gives (2-1)*6+3 = 9.
		int currentIndex = (fragment.activity.application.columnCount - pageOffset) * 6 + dragPosition;
		// The drop index adds dropPosition to columnCount pages of six with no pageOffset term;
		// for example, columnCount 2 and dropPosition 4 give 16.
		int alteredIndex = fragment.activity.application.columnCount * 6 + dropPosition;

		// An index past the end is clamped to the last slot; with 10 pictures, 16 becomes 9.
		if (alteredIndex >= fragment.activity.application.pictureList.size()) {
			alteredIndex = fragment.activity.application.pictureList.size() - 1;
		}

		ChiefFeature picture = fragment.activity.application.pictureList.get(currentIndex);
		// Removing first shifts later items down by one, so alteredIndex is applied to the
		// shortened list.
		fragment.activity.application.pictureList.remove(currentIndex);
		fragment.activity.application.pictureList.add(alteredIndex, picture);
		fragment.saveItemIndexes();
		fragment.activity.application.tagList.clear();

		// Rebuild the per-page item lists, six items per page
		for (int i = 0; i < fragment.activity.application.itemCount; i++) {
			List<ChiefFeature> itemList = new ArrayList<ChiefFeature>();
			// The last page is cut at the list size; with 10 pictures, page 1 covers indices 6 to
			// 9.
			int endItem = (i + 1) * 6 > fragment.activity.application.pictureList.size() ? fragment.activity.application.pictureList
					.size() : (i + 1) * 6;

			for (int j = i * 6; j < endItem; j++) {
				itemList.add(fragment.activity.application.pictureList.get(j));
			}

			fragment.activity.application.tagList.add(itemList);
			// selectedList must hold at least itemCount grids, one per page, in page order.
			DragGridView dragGridView = fragment.activity.application.selectedList.get(i);
			LauncherAdapter adapter = (LauncherAdapter) (dragGridView.getAdapter());
			adapter.setItems(itemList);
			adapter.notifyDataSetChanged();
		}
	}
}
