package cn.alrotra.gt.activity.view.spinner;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final CenterFragment fragment;

	RefreshClickListener(CenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// The only effect of a click is hiding the secondary menu.
		fragment.activity.hideSecondaryMenu();
	}
}
