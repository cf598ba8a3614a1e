/*
 * Click handler that, while the shared application's isLoading flag is set, clears isLoading and
 * isSinaShare, removes the previewImage view from the window manager if one is attached, and
 * refreshes the grid adapters.
 */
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
		if (fragment.activity.application.isLoading) {
			fragment.activity.application.isSinaShare = false;
			fragment.activity.application.isLoading = false;

			if (fragment.activity.application.previewImage != null) {
				fragment.activity.application.windowManager.removeView(fragment.activity.application.previewImage);
				fragment.activity.application.previewImage = null;
			}

			// The loop starts at index 1, so the first grid in selectedList is never refreshed
			// here.
			for (int i = 1; i < fragment.activity.application.selectedList.size(); i++) {
				LauncherAdapter adapter = (LauncherAdapter) fragment.activity.application.selectedList.get(i).getAdapter();
				adapter.notifyDataSetChanged();
			}
		}
	}
}
