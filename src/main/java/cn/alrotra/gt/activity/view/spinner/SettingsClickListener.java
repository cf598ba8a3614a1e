/*
 * Click listener that forwards every click to the fragment's activity to toggle the right-side
 * settings menu.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
	final CenterFragment fragment;

	SettingsClickListener(CenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// hideRightMenu toggles, so a click opens the settings panel (or closes it when open).
		fragment.activity.hideRightMenu();
	}
}
