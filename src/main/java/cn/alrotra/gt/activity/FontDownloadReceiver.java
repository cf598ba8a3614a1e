/*
 * Receives download-result broadcasts for font packs. It finds the button tied to the downloaded
 * URL and updates it: a success background when the download worked, or clicks re-enabled when it
 * failed, each with a toast.
 */
package cn.alrotra.gt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.Toast;

import cn.alrotra.gt.R;
import cn.alrotra.gt.data.BitmapCache;

/**
 * 更新字体包显示
 */
final class FontDownloadReceiver extends BroadcastReceiver {

	final TypefaceDownloadActivity activity;

	FontDownloadReceiver(TypefaceDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String purl = intent.getStringExtra("download_url");
		boolean flag = intent.getBooleanExtra("download_result", false);
		int rId = -1;
		// fontUrls and bubbleIds are used as parallel arrays, and the first matching URL index
		// picks the button id.
		for (int i = 0; i < BitmapCache.fontUrls.length; i++) {
			if (BitmapCache.fontUrls[i].equals(purl)) {
				rId = BitmapCache.bubbleIds[i];
				break;
			}
		}
		Button target = (Button) activity.findViewById(rId);

		if (flag == true) {
			Toast.makeText(activity, "下载字体完成.", Toast.LENGTH_SHORT).show();
			target.setBackgroundResource(R.drawable.btn_download_success);
		} else {
			Toast.makeText(activity, "下载字体失败.", Toast.LENGTH_SHORT).show();

			target.setClickable(true);
		}
	}

}
