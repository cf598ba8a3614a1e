/*
 * Click handler that closes an open side menu, checking the left one before the right. Only when
 * neither menu is showing does it start FavoritesActivity for a result, with request code 32.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.content.Intent;
import android.view.View;

import cn.alrotra.gt.activity.FavoritesActivity;

final class FavoritesClickListener implements View.OnClickListener {
	final CenterFragment fragment;

	FavoritesClickListener(CenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// A single click either closes one menu or opens the screen, never both.
		if (fragment.activity.isLeftMenuShowing())
			fragment.activity.hideLeftMenu();
		else if (fragment.activity.isRightMenuShowing())
			fragment.activity.hideRightMenu();
		else {
			Intent intent = new Intent(fragment.activity, FavoritesActivity.class);
			fragment.activity.startActivityForResult(intent, 32);
		}
	}
}
