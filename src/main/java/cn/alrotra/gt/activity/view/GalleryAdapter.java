/*
 * Supplies the gallery grid's cells from the activity's item list. Each cell is a square of the
 * activity's itemSize, with a checkbox that reflects select mode and the item's selection, and it
 * shows the placeholder until a 100x100 thumbnail request for the item's path completes. The
 * cell's tag is set to the item, so ThumbnailLoadListener can drop a thumbnail that arrives after
 * the view was reused for another item.
 */
package cn.alrotra.gt.activity.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.alrotra.gt.R;
import cn.alrotra.gt.data.ImageRequest;

public final class GalleryAdapter extends BaseAdapter {
	final LocalGalleryActivity activity;

	public GalleryAdapter(LocalGalleryActivity activity) {
		this.activity = activity;
	}

	private GalleryItem getItemAt(int position) {
		return this.activity.items.get(position);
	}

	@Override
	public final int getCount() {
		return this.activity.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The view is inflated with no parent, so the layout's own root size is not applied; the
		// square AbsListView params set here give the cell its size instead.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.list_gallery_item, null);
			convertView
					.setLayoutParams(new AbsListView.LayoutParams(
							activity.itemSize, this.activity.itemSize));
		}

		GalleryItem item = getItemAt(position);

		ImageView checkBox = (ImageView) convertView.findViewById(R.id.check_box);
		if (activity.selectMode) {
			if (item.selected) {
				checkBox.setBackgroundResource(R.drawable.checkbox_down);
			} else {
				checkBox.setBackgroundResource(R.drawable.checkbox_normal);
			}
			checkBox.setVisibility(View.VISIBLE);
		} else {
			// The checkbox is reset in this branch too, so a recycled cell that was checked in
			// select mode does not carry that state over.
			checkBox.setBackgroundResource(R.drawable.checkbox_normal);
			checkBox.setVisibility(View.INVISIBLE);
		}

		// The background is reset before each load, so a reused cell does not keep the previous
		// item's thumbnail while the new one loads.
		convertView.setBackgroundDrawable(this.activity.imageLoader.placeholder);
		convertView.setTag(item);

		ImageRequest imageRequest = new ImageRequest(this.activity.imageLoader);
		imageRequest.width = 100;
		imageRequest.height = 100;
		imageRequest.filePath = item.path;
		imageRequest.callback = new ThumbnailLoadListener(this, item, convertView);
        this.activity.imageLoader.load(imageRequest, this.activity.gridView.getChildCount());
		return convertView;
	}
}
