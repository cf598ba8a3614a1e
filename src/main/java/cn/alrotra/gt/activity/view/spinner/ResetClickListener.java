/*
 * Panel click handler that closes any open side menus. While isLoading is set, it also ends that
 * mode: it clears isLoading and isSinaShare, removes the previewImage view from the window manager
 * and refreshes the adapters of every grid after the first.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.view.View;

import cn.alrotra.gt.activity.view.laucher.LauncherAdapter;

final class ResetClickListener implements OnPanelClickListener {
	final CenterFragment fragment;

	ResetClickListener(CenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// Both menus are checked independently, and unlike the Favorites and Search handlers, the
		// reset below still runs after a menu is closed.
		if (fragment.activity.isLeftMenuShowing()) {
			fragment.activity.hideLeftMenu();
		}

		if (fragment.activity.isRightMenuShowing()) {
			fragment.activity.hideRightMenu();
		}

		if (fragment.activity.application.isLoading) {
			fragment.activity.application.isLoading = false;
			fragment.activity.application.isSinaShare = false;

			if (fragment.activity.application.previewImage != null) {
				fragment.activity.application.windowManager.removeView(fragment.activity.application.previewImage);
				fragment.activity.application.previewImage = null;
			}

			for (int i = 1; i < fragment.activity.application.selectedList.size(); i++) {
				LauncherAdapter adapter = (LauncherAdapter) fragment.activity.application.selectedList.get(i).getAdapter();
				adapter.notifyDataSetChanged();
			}
		}
	}
}
