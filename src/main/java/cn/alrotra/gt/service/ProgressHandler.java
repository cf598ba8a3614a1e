/*
 * Turns progress messages into the download service's status-bar notification, branching on
 * downloadState. In state 0 it advances the progress bar and percent text, or at 100 or more it
 * replaces the notification with a finished one whose tap installs the APK. State 1 replaces it
 * with a failure notice. Both end states call resetLastReportedPercent and stop the service.
 */
package cn.alrotra.gt.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import cn.alrotra.gt.R;

final class ProgressHandler extends Handler {
	
	final DownloadApkService service;
	
	ProgressHandler(DownloadApkService downloadService) {
		service = downloadService;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		Bundle bundle = msg.getData();
		// A message without this key reads as 0, so in state 0 it shows 0%.
		int progress = bundle.getInt("progress");

		try {
			// Any downloadState other than 0 or 1 falls through the switch and changes nothing.
			switch (service.downloadState) {
			case 0:
				if (progress >= 100) {
					service.notification = new Notification(android.R.drawable.stat_sys_download_done, service.appName +"下载完成，点击安装", System.currentTimeMillis());
					service.remoteViews = new RemoteViews(service.getPackageName(), R.layout.finish_notification);
					service.remoteViews.setImageViewResource(R.id.image, android.R.drawable.stat_sys_download_done);
					service.remoteViews.setTextViewText(R.id.title, service.appName +"下载完成，点击安装");
					
					service.notification.contentView = service.remoteViews;

					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(Intent.ACTION_VIEW);
					// The URI points at the app's files directory plus the service's apkName. The
					// package-archive type makes the viewer for it the installer.
					intent.setDataAndType(Uri.parse("file:///data/data/cn.alrotra.gt/files/"+ service.apkName),"application/vnd.android.package-archive");
					
					// 点击后安装
					PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, intent, 0);
					
					service.notification.contentIntent = pendingIntent;
					// Every notification here uses id 1, so each notify replaces the one shown
					// before instead of adding another.
					service.notificationManager.notify(1, service.notification);

					DownloadApkService.resetLastReportedPercent(service);
					
					service.stopSelf();
				} else {
					// Updates the existing RemoteViews in place and reposts it, so remoteViews and
					// notification must already be set for this download.
					service.remoteViews.setProgressBar(R.id.progress, 100, progress, false);
					service.remoteViews.setTextViewText(R.id.progressPercent, progress + "%");

					service.notificationManager.notify(1, service.notification);
				}

				break;
			case 1:
				service.notification = new Notification (android.R.drawable.stat_sys_download_done, service.appName + "下载失败！", System.currentTimeMillis());
				service.remoteViews = new RemoteViews (service.getPackageName (), R.layout.finish_notification);
				service.remoteViews.setImageViewResource(R.id.image,android.R.drawable.stat_sys_download_done);
				service.remoteViews.setTextViewText(R.id.title, service.appName +"下载失败！");
				service.notification.contentView = service.remoteViews;

				Intent intent = new Intent();
				// The empty intent gives the failure notice a content intent with no target.
				PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, intent, 0);
				
				service.notification.contentIntent = pendingIntent;
				service.notificationManager.notify(1, service.notification);

				DownloadApkService.resetLastReportedPercent(service);
				
				service.stopSelf();

				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
