package cn.alrotra.gt.activity.view.spinner;

import java.util.ArrayList;
import java.util.List;

import cn.alrotra.gt.activity.view.laucher.DragGridView;
import cn.alrotra.gt.activity.view.laucher.LauncherAdapter;
import cn.alrotra.gt.activity.view.laucher.OnMoveListener;
import cn.alrotra.gt.database.model.ChiefFeature;

/**
 * Moves one item in app.pictureList after a drag, then rebuilds every page's six-item slice and
 * refreshes each page's grid.
 */
final class ItemMoveListener implements OnMoveListener {
	final CenterFragment fragment;

	ItemMoveListener(CenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onMove(int oldRow, int newRow, int oldColumn) {
		// Example: columnCount 2, oldColumn 1, oldRow 3 gives (2-1)*6+3 = 9.
		int currentIndex = (fragment.activity.app.columnCount - oldColumn) * 6 + oldRow;
		int alteredIndex = fragment.activity.app.columnCount * 6 + newRow;

		// Clamping to the old last index is still valid after the remove below, because that index
		// equals the shrunken size, so add appends.
		if (alteredIndex >= fragment.activity.app.pictureList.size()) {
			alteredIndex = fragment.activity.app.pictureList.size() - 1;
		}

		ChiefFeature picture = fragment.activity.app.pictureList.get(currentIndex);
		fragment.activity.app.pictureList.remove(currentIndex);
		fragment.activity.app.pictureList.add(alteredIndex, picture);
		fragment.saveItemIndexes();
		fragment.activity.app.tagList.clear();

		// Rebuild the per-page item lists, six items per page
		for (int i = 0; i < fragment.activity.app.itemCount; i++) {
			List<ChiefFeature> itemList = new ArrayList<ChiefFeature>();
			// The last page may hold fewer than six items.
			int endItem = (i + 1) * 6 > fragment.activity.app.pictureList.size() ? fragment.activity.app.pictureList
					.size() : (i + 1) * 6;

			for (int j = i * 6; j < endItem; j++) {
				itemList.add(fragment.activity.app.pictureList.get(j));
			}

			fragment.activity.app.tagList.add(itemList);
			DragGridView dragGridView = fragment.activity.app.selectedList.get(i);
			LauncherAdapter adapter = (LauncherAdapter) (dragGridView.getAdapter());
			adapter.setItems(itemList);
			adapter.notifyDataSetChanged();
		}
	}
}
