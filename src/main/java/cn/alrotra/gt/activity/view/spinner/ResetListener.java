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
		// Does nothing unless isLoading is set.
		if (fragment.activity.app.isLoading) {
			fragment.activity.app.isSinaShare = false;
			fragment.activity.app.isLoading = false;
			if (fragment.activity.app.previewImage != null) {
				// The preview is detached from the window manager before the reference is dropped.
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
