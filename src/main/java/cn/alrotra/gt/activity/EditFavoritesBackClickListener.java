/*
 * Sends every click to EditFavoritesActivity.returnResult, and keeps no state besides that
 * activity.
 */
package cn.alrotra.gt.activity;

import android.view.View;

/**
 * 返回收藏页，带回收藏变更。
 */
final class EditFavoritesBackClickListener implements View.OnClickListener {
	final EditFavoritesActivity activity;

	EditFavoritesBackClickListener(EditFavoritesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.returnResult();
	}
}
