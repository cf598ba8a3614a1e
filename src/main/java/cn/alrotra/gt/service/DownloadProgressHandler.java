/*
 * Turns progress messages into notification updates for VersionDownloadService. It reads and
 * replaces the service's notification, remoteViews and notificationManager fields, always under
 * notification id 1. The service's downloadState picks the branch. State 0 below 100 percent
 * redraws the progress bar of the existing notification. State 0 at 100 or more swaps in a
 * finished notification that opens the APK installer. State 1 swaps in a failure notification.
 * Both final branches reset the last reported percent, broadcast downLoadResult on receiverAction
 * and stop the service.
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

final class DownloadProgressHandler extends Handler {
    final VersionDownloadService service;

    DownloadProgressHandler(VersionDownloadService versionDownloadService) {
        service = versionDownloadService;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle data = msg.getData();
        // A bundle without "progress" yields 0, which counts as still in progress in state 0.
        int percent = data.getInt("progress");
        try {
            final Intent intent = new Intent(service.receiverAction);
            switch (service.downloadState) {
                case 0:
                    // Any percent of 100 or more counts as done, so an overshoot still finishes
                    // once.
                    if (percent >= 100) {
                        service.notification = new Notification(
                                android.R.drawable.stat_sys_download_done,
                                service.getResources().getString(R.string.downLoadFinishedTip),
                                System.currentTimeMillis());
                        service.remoteViews = new RemoteViews(service.getPackageName(),
                                R.layout.update_notification);
                        service.remoteViews.setImageViewResource(R.id.notifyImage,
                                android.R.drawable.stat_sys_download_done);
                        service.remoteViews.setTextViewText(R.id.notifyMsg, service
                                .getResources().getString(R.string.downLoadFinishedTip));
                        service.notification.contentView = service.remoteViews;
                        Intent downLoadfinishIntent = new Intent();
                        downLoadfinishIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        downLoadfinishIntent.setAction(Intent.ACTION_VIEW);
                        // Tapping the notification hands the saved file to the package installer;
                        // the path must match where the download writes the APK.
                        downLoadfinishIntent.setDataAndType(Uri
                                .parse("file:///data/data/cn.alrotra.gt/files/alrotra.apk"),
                                "application/vnd.android.package-archive");
                        PendingIntent pen = PendingIntent.getActivity(service, 0,
                                downLoadfinishIntent, 0);
                        service.notification.contentIntent = pen;
                        // Reusing id 1 replaces the progress notification instead of adding a
                        // second one.
                        service.notificationManager.notify(1, service.notification);
                        VersionDownloadService.resetLastReportedPercent(service);
                        intent.putExtra("downLoadResult", service.downloadState);
                        service.sendBroadcast(intent);
                        // Stopping comes after the broadcast, so receivers learn the result before
                        // the service ends.
                        service.stopSelf();
                        return;
                    } else {
                        // 更新进度条
                        service.remoteViews.setProgressBar(R.id.progress, 100, percent, false);
                        service.remoteViews.setTextViewText(R.id.progressPercent, percent + "%");
                        service.notificationManager.notify(1, service.notification);
                        return;
                    }
                case 1:
                    service.notification = new Notification(
                            android.R.drawable.stat_sys_download_done,
                            service.getResources().getString(R.string.downLoadFailedTip),
                            System.currentTimeMillis());
                    service.remoteViews = new RemoteViews(service.getPackageName(),
                            R.layout.update_notification);
                    service.remoteViews.setImageViewResource(R.id.notifyImage,
                            android.R.drawable.stat_sys_download_done);
                    service.remoteViews.setTextViewText(R.id.notifyMsg, service.getResources()
                            .getString(R.string.downLoadFailedTip));
                    service.notification.contentView = service.remoteViews;
                    // An empty intent, so the failure notification has no screen to open.
                    Intent downLoadfinishIntent = new Intent();
                    PendingIntent pen = PendingIntent.getActivity(service, 0, downLoadfinishIntent,
                            0);
                    service.notification.contentIntent = pen;
                    service.notificationManager.notify(1, service.notification);
                    VersionDownloadService.resetLastReportedPercent(service);
                    intent.putExtra("downLoadResult", service.downloadState);
                    service.sendBroadcast(intent);
                    service.stopSelf();
                    return;
                // Any other state ignores the message.
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
