/*
 * Ends EditFavoritesWXActivity with RESULT_OK and an intent that carries opt_type "send_wx" and
 * the shown bitmap.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * 选中这张收藏发给微信：图片经收藏页交回 IndexWXActivity。
 */
final class EditFavoritesWXSendClickListener implements View.OnClickListener {
	final EditFavoritesWXActivity activity;

	EditFavoritesWXSendClickListener(EditFavoritesWXActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		i.putExtra("opt_type", "send_wx");
		// The bitmap travels inside the result intent as a Parcelable extra, so the whole image is
		// parcelled.
		i.putExtra("image_bitmap", ((BitmapDrawable) activity.mainImage.getDrawable()).getBitmap());
		activity.setResult(Activity.RESULT_OK, i);
		activity.finish();
	}
}
