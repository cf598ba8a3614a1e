package cn.alrotra.gt.activity.view.spinner;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final CenterFragment fragment;

	RefreshClickListener(CenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// hideRightMenu toggles, so a click opens the settings panel (or closes it when open).
		fragment.activity.hideRightMenu();
	}
}
