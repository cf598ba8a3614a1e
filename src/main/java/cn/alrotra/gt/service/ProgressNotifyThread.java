/*
 * Copies the service's current percent into a Bundle under "progress" and sends it to the
 * service's handler. The handler processes it on its own looper thread, not on this one.
 */
package cn.alrotra.gt.service;

import android.os.Bundle;
import android.os.Message;

final class ProgressNotifyThread extends Thread {

	final DownloadApkService service;
	
	ProgressNotifyThread(DownloadApkService downloadService) {
		service = downloadService;
	}
	
	@Override
	public final void run() {
		Bundle bundle = new Bundle();
		bundle.putInt("progress", service.percent);
		Message msg = service.handler.obtainMessage();
		msg.setData(bundle);
		msg.sendToTarget();
	}
}
