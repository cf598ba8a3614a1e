/*
 * Handles connectivity-change broadcasts by turning the reported network into a shared code in
 * KKService.networkType: 0 for none, 1 for mobile, 2 for Wi-Fi. When the code is 0 and this app's
 * own package is the foreground task, it shows a short centred toast, and it always logs the
 * network's type, subtype and availability.
 */
package cn.alrotra.gt.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import cn.alrotra.gt.R;
import cn.alrotra.gt.service.KKService;

import java.util.List;

public final class GTReceiver {

	public static class ConnectionReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			ActivityManager manager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
			
			// An empty task list gives an empty string, so the foreground check below fails
			// without indexing into the list.
			String topPackage = tasks.isEmpty() ? "" : tasks.get(0).topActivity.getPackageName();
			
			if (intent.getAction().equals(
					ConnectivityManager.CONNECTIVITY_ACTION)) {

				NetworkInfo networkInfo = intent
						.getParcelableExtra("networkInfo");
				
				// 0：无连接，1：移动网络，2：WiFi
				KKService.networkType = 0;
				// Without the extra, the code stays 0 and nothing is shown or logged.
				if (networkInfo != null) {
					// A network that is not yet connected, or a connected network of any other
					// type, leaves the code at 0.
					if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
						if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
							KKService.networkType = 1;
						} else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
							KKService.networkType = 2;
						}
					}

					// The toast is limited to the case where the app's own package is on top, so
					// users of other apps never see it.
					if (KKService.networkType == 0
							&& topPackage.equals("cn.alrotra.gt")) {
						Toast toast = Toast.makeText(context,
								R.string.network_not_connect, Toast.LENGTH_SHORT);

						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}

					String name = networkInfo.getTypeName();
					String tip = "Network Type: " + name;

					tip += ", subtype: " + networkInfo.getSubtypeName();

					tip += ", available: " + networkInfo.isAvailable();

					Log.i("ConnectionReceiver", tip);

				}
			}
		}
	}
}
