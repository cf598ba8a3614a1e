/*
 * On any broadcast it receives, starts KKService unless DeviceUtils reports it already running, so
 * repeated broadcasts do not send extra start requests.
 */
package cn.alrotra.gt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.alrotra.gt.data.DeviceUtils;
import cn.alrotra.gt.service.KKService;

public class BootBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		if (!DeviceUtils.isKKServiceRunning(context)) {
			Intent serviceIntent = new Intent(context, KKService.class);
			serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startService(serviceIntent);
		}
	}
}
