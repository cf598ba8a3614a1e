/*
 * Runs each message on its looper and reads the progress value from the message data. While the
 * service's downloadFailed is 0 and the progress is under 100, only the bar and percent text
 * change; otherwise the notification shows the finished or failed tip, a success broadcasts the
 * install action, and the service stops.
 */
package cn.alrotra.gt.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.alrotra.gt.R;

/** 更新通知栏进度；下载结束后提示结果，成功时广播 gt.action.INSTALLAPK */
final class UpdateMessageHandler extends Handler {
	final VersionCheckUpdateService service;

	UpdateMessageHandler(VersionCheckUpdateService versionCheckUpdateService) {
		service = versionCheckUpdateService;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		int percent = msg.getData().getInt("progress");
		// A progress of 40 sets the bar to 40 and the text to "40%".
		if (service.downloadFailed == 0 && percent < 100) {
			service.notificationViews.setProgressBar(R.id.customProgressBar, 100, percent, false);
			service.notificationViews.setTextViewText(R.id.notifyText, percent + "%");
			service.notificationManager.notify(1, service.notification);
			return;
		}
		// Reached at 100 or on failure; it counts as finished only when downloadFailed is still 0.
		boolean finished = service.downloadFailed == 0;
		service.notificationViews.setImageViewResource(R.id.notifyImage, android.R.drawable.stat_sys_download_done);
		service.notificationViews.setTextViewText(R.id.notifyMsg, service.getResources().getString(
				finished ? R.string.downLoadFinishedTip : R.string.downLoadFailedTip));
		service.notificationManager.notify(1, service.notification);
		if (finished) {
			service.sendBroadcast(new Intent("gt.action.INSTALLAPK"));
		}
		// The service stops whether the download finished or failed.
		service.stopSelf();
	}
}
