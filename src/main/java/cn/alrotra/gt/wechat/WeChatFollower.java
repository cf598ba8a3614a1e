/*
 * Opens a WeChat account page from an activity. If WeChat is missing, it shows a toast and
 * returns. Otherwise it tries WeChat's QR-code info screen, then WeChat's launch intent, and shows
 * an error toast if that also fails.
 */
package cn.alrotra.gt.wechat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cn.alrotra.gt.R;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

public  class WeChatFollower {

	public static void openWeChatAccount (Activity ownerActivity) {
		if (!WXAPIFactory.createWXAPI(ownerActivity).isWXAppInstalled()) {
			Toast.makeText(ownerActivity.getApplicationContext(), R.string.errorWeChatIsNotInstalled, Toast.LENGTH_SHORT).show();

			return;
		}

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://weixin.qq.com/r/EXAMPLE_QR_CODE?username=examplesupport"));
		intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.qrcode.GetQRCodeInfoUI");
		// NO_HISTORY drops the WeChat screen from the back stack as soon as the user leaves it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		try {
			ownerActivity.startActivity(intent);

		} catch (Exception e) {
			// Fall back to launching WeChat directly
			Intent launchIntent = ownerActivity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
			launchIntent.setAction("examplesupport");
			launchIntent.putExtra("LauncherUI_From_Biz_Shortcut", true);
			// setFlags replaces the launch intent's own flags, leaving only NEW_TASK.
			launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			try {
				ownerActivity.startActivity(launchIntent);

			} catch (Exception e2) {
				Toast.makeText(ownerActivity.getApplicationContext(), R.string.errorAndroid, Toast.LENGTH_SHORT).show();
			}
		}

	}  
}
