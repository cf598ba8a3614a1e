/*
 * Downloads one file per start request on a fresh thread through FileUtils.downloadFile, taking
 * the URL and the target path from the download_url and download_local extras. When a
 * result_action extra is set, a broadcast with that action reports the URL, the path and a boolean
 * download_result.
 */
package cn.alrotra.gt.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.alrotra.gt.data.FileUtils;

public class DownloadService extends Service {
	
	@Override
	public IBinder onBind(Intent intent) {
		// Dummy method.
		
		return null;
	}
	
	@Override
	public void onStart(final Intent intent, final int startId) {
		super.onStart(intent, startId);
		
		// The download runs on its own thread; the service stops after the last one started.
		new Thread() {
			public void run() {
				if ("gt.action.DOWNLOADFILE".equals(intent.getAction())) {
					String downloadUrl = intent.getStringExtra("download_url");
					String saveTo = intent.getStringExtra("download_local");
					String receiverAction = intent.getStringExtra("result_action");
					boolean result = FileUtils.downloadFile(downloadUrl, saveTo, null);
					// A null or empty result_action means the caller wants no reply, so the
					// download result is dropped.
					if (receiverAction != null && receiverAction.length() > 0) {
						Intent broadcastIntent = new Intent(receiverAction);
						broadcastIntent.putExtra("download_url", downloadUrl);
						broadcastIntent.putExtra("download_local", saveTo);
						broadcastIntent.putExtra("download_result", result);
						sendBroadcast(broadcastIntent);
					}
				}
				
				stopSelf(startId);
			}
		}.start();
	}

}
