/*
 * Serves the grid straight from activity.itemViews, so the grid's size and order are those of that
 * list.
 */
package cn.alrotra.gt.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The grid shows the item views that FavoritesWXActivity built for its files.
 */
final class FavoritesWXGridAdapter extends BaseAdapter {
	final FavoritesWXActivity activity;

	FavoritesWXGridAdapter(FavoritesWXActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.itemViews.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.itemViews.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored. Each position returns its own prebuilt view, so no view is
		// reused between cells.
		return (View) activity.itemViews.get(position);
	}
}
