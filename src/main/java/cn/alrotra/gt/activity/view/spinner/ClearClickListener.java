package cn.alrotra.gt.activity.view.spinner;

import android.view.View;

import cn.alrotra.gt.activity.view.laucher.LauncherAdapter;

final class ClearClickListener implements View.OnClickListener {
	final CenterFragment fragment;

	ClearClickListener(CenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Does nothing unless isLoading is set.
		if (fragment.activity.app.isLoading) {
			fragment.activity.app.isSinaShare = false;
			fragment.activity.app.isLoading = false;

			// The preview is detached from the window manager before the reference is dropped.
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
