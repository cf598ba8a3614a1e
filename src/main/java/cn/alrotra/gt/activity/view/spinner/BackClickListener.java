/*
 * Click listener whose only effect is a static ShareUtil.restorePreviousState call, whichever view
 * was clicked.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.view.View;

import cn.alrotra.gt.config.ShareUtil;

/**
 * Every click goes to ShareUtil; the fragment field is not read.
 */
final class BackClickListener implements View.OnClickListener {

	final CenterFragment fragment;

	BackClickListener(CenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		ShareUtil.restorePreviousState();
	}
}
