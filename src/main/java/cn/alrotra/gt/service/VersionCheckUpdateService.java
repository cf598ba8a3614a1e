/*
 * On start, the service reads downloadUrl, posts notification 1 using a custom progress layout set
 * to 0%, and starts a DownloadThread. That thread reads the whole response into memory and then
 * writes it to a private file. Each time progress passes another 5% step, it spawns a
 * ProgressNotifyThread that sends the current percent to updateHandler. The percent and failure
 * fields are plain instance fields that the background threads read and write.
 */
package cn.alrotra.gt.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.webkit.URLUtil;
import android.widget.RemoteViews;

import cn.alrotra.gt.R;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;

/**
 * 程序更新服务
 *
 */
public class VersionCheckUpdateService extends Service {

	NotificationManager notificationManager;
	Notification notification;
	RemoteViews notificationViews;
	int downloadPercent;
	/**
	 * This holds the last reported multiple of 5. It also sets the bar's starting position.
	 */
	int lastNotifiedPercent = 0;
	int totalSize;
	int downloadFailed;
	String downloadUrl;
	
	/**
	 * This handler receives the Bundle messages that ProgressNotifyThread builds.
	 */
	Handler updateHandler = new UpdateMessageHandler(this);
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		
		downloadUrl = intent.getStringExtra("downloadUrl");
		
		notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		notification = new Notification(android.R.drawable.stat_sys_download, this.getResources().getString(R.string.notif_stat_title_update), System.currentTimeMillis());
		
		notificationViews = new RemoteViews(getPackageName(), R.layout.update_notification);
		notificationViews.setImageViewResource(R.id.notifyImage, android.R.drawable.stat_sys_download);
		notificationViews.setProgressBar(R.id.customProgressBar, 100, lastNotifiedPercent, false);
		notificationViews.setTextViewText(R.id.notifyText, "0%");
		notificationViews.setTextViewText(R.id.notifyMsg, this.getResources().getString(R.string.notif_stat_msg_update));
		
		notification.contentView = notificationViews;
		
		PendingIntent contentIntent = PendingIntent.getActivity(VersionCheckUpdateService.this, 0, new Intent(), 0);
		notification.contentIntent = contentIntent;
		notificationManager.notify(1, notification);
		
		DownloadThread downloadThread = new DownloadThread(VersionCheckUpdateService.this);
		downloadThread.start();
		
		super.onStart(intent, startId);
	}

	/** 下载安装包并保存到应用目录，进度每增加 5% 通知一次 */
	void downloadApk() {
		FileOutputStream fos = null;
		// Only network URLs are fetched. For any other URL nothing is written, and downloadFailed
		// keeps its earlier value.
		if (URLUtil.isNetworkUrl(downloadUrl)) {
			InputStream is = null;
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
				is = conn.getInputStream();
				String contentType = conn.getContentType();
				if (contentType != null && contentType.startsWith("text/vnd.wap.wml")) {
					downloadFailed = 1;
				}
				fos = openFileOutput("alrotra.apk", MODE_WORLD_READABLE);
				// The buffer grows as chunks are appended, so available() only sets its starting
				// capacity.
				ByteArrayBuffer buffer = new ByteArrayBuffer(is.available());
				byte[] buf = new byte[5120];
				totalSize = conn.getContentLength();
				downloadFailed = 0;
				int downloaded = 0;
				int read;
				while ((read = is.read(buf)) != -1) {
					buffer.append(buf, 0, read);
					downloaded += read;
					// The multiply uses long arithmetic because, for example, 30,000,000 bytes
					// times 100 would overflow an int.
					downloadPercent = (int) (downloaded * 100L / totalSize);
					if (downloadPercent >= lastNotifiedPercent + 5) {
						// Rounding down keeps the steps at multiples of 5. For example, a jump
						// from 5 to 13 stores 10, so the next message comes at 15.
						lastNotifiedPercent = downloadPercent / 5 * 5;
						new ProgressNotifyThread(this).start();
					}
				}
				// Bytes reach the file only after the full body has been read.
				fos.write(buffer.toByteArray());
				fos.flush();
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception marks the download as failed, so DownloadThread sends one more
				// message.
				downloadFailed = 1;
			} finally {
				try {
					if (is != null) {
						is.close();
					}
					if (fos != null) {
						fos.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** 下载线程：失败时也通知一次，好让通知栏显示结果 */
	static final class DownloadThread extends Thread {
		final VersionCheckUpdateService service;

		DownloadThread(VersionCheckUpdateService service) {
			this.service = service;
		}

		@Override
		public final void run() {
			service.downloadApk();
			// The failure message carries whatever percent was reached before the error.
			if (1 == service.downloadFailed) {
				new ProgressNotifyThread(service).start();
			}
		}
	}

	/** 把当前下载进度交给 updateHandler */
	static final class ProgressNotifyThread extends Thread {
		final VersionCheckUpdateService service;

		ProgressNotifyThread(VersionCheckUpdateService service) {
			this.service = service;
		}

		@Override
		public final void run() {
			Bundle bundle = new Bundle();
			// Only the percent is sent, under the key "progress".
			bundle.putInt("progress", service.downloadPercent);
			Message msg = service.updateHandler.obtainMessage();
			msg.setData(bundle);
			msg.sendToTarget();
		}
	}

}
