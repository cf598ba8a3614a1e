/*
 * Tap handler that performs the same reset as ResetClickListener but leaves the side menus alone.
 * When isLoading is set, it clears isLoading and isSinaShare, detaches the previewImage overlay
 * and refreshes the adapters of every grid in selectedList from index 1.
 */
package cn.alrotra.gt.activity.view.spinner;

import cn.alrotra.gt.activity.view.laucher.LauncherAdapter;
import cn.alrotra.gt.activity.view.laucher.OnTapListener;

final class ResetListener implements OnTapListener {
	final CenterFragment fragment;

	ResetListener(CenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onTap() {
		if (fragment.activity.application.isLoading) {
			fragment.activity.application.isSinaShare = false;
			fragment.activity.application.isLoading = false;
			if (fragment.activity.application.previewImage != null) {
				fragment.activity.application.windowManager.removeView(fragment.activity.application.previewImage);
				// Nulling the field after removal keeps a later tap from removing the same view a
				// second time.
				fragment.activity.application.previewImage = null;
			}
			for (int i = 1; i < fragment.activity.application.selectedList.size(); i++) {
				LauncherAdapter adapter = (LauncherAdapter) fragment.activity.application.selectedList.get(i).getAdapter();
				adapter.notifyDataSetChanged();
			}
		}

	}
}
