/*
 * Toggles the tapped item's selected flag and its checkbox drawable. It then recounts all items to
 * set the check-all button's state.
 */
package cn.alrotra.gt.activity.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.alrotra.gt.R;

final class GallerySelectListener implements AdapterView.OnItemClickListener {
	final LocalGalleryActivity activity;

	GallerySelectListener(LocalGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		ImageView checkBox = (ImageView) view.findViewById(R.id.check_box);
		if (this.activity.items.get(position).selected) {
			checkBox.setBackgroundResource(R.drawable.checkbox_normal);
			this.activity.items.get(position).selected = false;
		} else {
			checkBox.setBackgroundResource(R.drawable.checkbox_down);
			this.activity.items.get(position).selected = true;
		}

		// The count runs over the whole list after every tap. The check-all button shows its down
		// state only when every item is selected, for example 5 of 5, and its normal state
		// otherwise, for example 4 of 5.
		int selectedCount = 0;
		for (int i = 0; i < this.activity.items.size(); i++) {
			if (this.activity.items.get(i).selected)
				selectedCount++;
		}
		if (selectedCount == this.activity.items.size()) {
			this.activity.checkAllButton.setBackgroundResource(R.drawable.check_all_down);
			return;
		}
		this.activity.checkAllButton.setBackgroundResource(R.drawable.check_all_normal);
	}
}
