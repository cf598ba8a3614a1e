/*
 * Ends a re-render on the WeChat edit screen. It always closes the progress dialog, then decodes
 * and shows the image file named in the intent.
 */
package cn.alrotra.gt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import cn.alrotra.gt.R;

/**
 * 重新标记的结果：显示新图，模板的字数上限即文件名中的类别。
 */
final class EditFavoritesWXResultReceiver extends BroadcastReceiver {
	final EditFavoritesWXActivity activity;

	EditFavoritesWXResultReceiver(EditFavoritesWXActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.progressDialog.dismiss();
		String imagePath = intent.getStringExtra("imagePath");
		Bitmap bm = imagePath == null ? null : BitmapFactory.decodeFile(imagePath);
		// A missing path or an undecodable file shows the not-connected toast and leaves the image
		// and inputMax unchanged.
		if (bm == null) {
			Toast.makeText(activity, R.string.network_not_connect, Toast.LENGTH_SHORT).show();
			return;
		}
		activity.mainImage.setImageBitmap(bm);
		activity.inputMax = intent.getStringExtra("temInputMax");
		// Refreshed after inputMax changes, because the favourite file name includes inputMax.
		EditFavoritesWXActivity.refreshFavButton(activity);
	}
}
