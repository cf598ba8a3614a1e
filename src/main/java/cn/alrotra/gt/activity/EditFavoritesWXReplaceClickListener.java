/*
 * Opens ReplaceTextActivity from the WeChat edit screen under request code 1, passing inputMax
 * converted to an int.
 */
package cn.alrotra.gt.activity;

import android.content.Intent;
import android.view.View;

/**
 * 打开替换文字界面，字数上限取文件名中的类别。
 */
final class EditFavoritesWXReplaceClickListener implements View.OnClickListener {
	final EditFavoritesWXActivity activity;

	EditFavoritesWXReplaceClickListener(EditFavoritesWXActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ReplaceTextActivity.class);
		// parseInt throws if inputMax is null or not a number.
		intent.putExtra("inputMax", Integer.parseInt(activity.inputMax));
		activity.startActivityForResult(intent, 1);
	}
}
