/*
 * When a drag starts, walks the visible cells of each grid in selectedList. It shows the deletion
 * icon and its background only for items whose type is not "0" while isLoading is set, and hides
 * both on every other visible cell.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.view.laucher.OnDragStartListener;

final class VisibilityListener implements OnDragStartListener {
	final CenterFragment fragment;

	VisibilityListener(CenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDragStart() {
		for (int i = 0; i < fragment.activity.application.selectedList.size(); i++) {
			int start = fragment.activity.application.selectedList.get(i).getFirstVisiblePosition();
			int end = fragment.activity.application.selectedList.get(i).getLastVisiblePosition();

			for (int index = start; index <= end; index++) {
				// getChildAt takes a child index, so the adapter position is shifted by the first
				// visible position; position 7 with first visible 6 is child 1.
				ViewGroup cell = (ViewGroup) fragment.activity.application.selectedList.get(i).getChildAt(
						index - fragment.activity.application.selectedList.get(i).getFirstVisiblePosition());
				ImageView imageView = (ImageView) cell.findViewById(R.id.geiBackDeletion);

				// The same index i picks both the grid and its item page in tagList, so the two
				// lists must stay aligned. INVISIBLE keeps the cell's layout space unchanged.
				if (!"0".equals(fragment.activity.application.tagList.get(i).get(index).type) && fragment.activity.application.isLoading) {
					imageView.setVisibility(View.VISIBLE);
					cell.findViewById(R.id.geiBackBg).setVisibility(View.VISIBLE);
				} else {
					imageView.setVisibility(View.INVISIBLE);
					cell.findViewById(R.id.geiBackBg).setVisibility(View.INVISIBLE);
				}
			}
		}
	}
}
