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
		// Unlike the search button, both menus are closed and the click goes on.
		if (fragment.activity.isMenuShowing()) {
			fragment.activity.hideMenu();
		}

		if (fragment.activity.isSecondaryMenuShowing()) {
			fragment.activity.hideSecondaryMenu();
		}

		// The same isLoading reset as ResetListener runs even when a menu was just closed.
		if (fragment.activity.app.isLoading) {
			fragment.activity.app.isLoading = false;
			fragment.activity.app.isSinaShare = false;

			if (fragment.activity.app.previewImage != null) {
				fragment.activity.app.windowManager.removeView(fragment.activity.app.previewImage);
				fragment.activity.app.previewImage = null;
			}

			// Starts at 1, so the first grid is never refreshed.
			for (int i = 1; i < fragment.activity.app.selectedList.size(); i++) {
				LauncherAdapter adapter = (LauncherAdapter) fragment.activity.app.selectedList.get(i).getAdapter();
				adapter.notifyDataSetChanged();
			}
		}
	}
}
