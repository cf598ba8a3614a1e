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
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		
		if ("gt.action.DOWNLOADFILE".equals(intent.getAction())) {
			String downloadUrl = intent.getStringExtra("download_url");
			String saveTo = intent.getStringExtra("download_local");
			String receiverAction = intent.getStringExtra("result_action");
			boolean result = FileUtils.downloadFile(downloadUrl, saveTo, null);
			if (receiverAction != null && receiverAction.length() > 0) {
				Intent broadcastIntent = new Intent(receiverAction);
				broadcastIntent.putExtra("download_url", downloadUrl);
				broadcastIntent.putExtra("download_local", saveTo);
				broadcastIntent.putExtra("download_result", result);
				sendBroadcast(broadcastIntent);
			}
		}
		
		stopSelf();
	}

}
