/*
 * Downloads an update APK and shows its progress in a status-bar notification. onStart reads the
 * downloadUrl and receiverAction extras, posts a 0% notification under id 1 and starts
 * DownloadLauncherThread. downloadApk reads the file into memory and updates percent on the
 * service, starting a ProgressReporterThread at each new 5% step. At the end it writes the bytes
 * to alrotra.apk. downloadState is 1 before and after failure, and 0 once the stream is open.
 */
package cn.alrotra.gt.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.webkit.URLUtil;
import android.widget.RemoteViews;

import cn.alrotra.gt.R;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;

public class VersionDownloadService extends Service {
	
	/**
	 * Holds the last 5% step that triggered a report. downloadApk compares against it, and
	 * resetLastReportedPercent sets it back to 0.
	 */
	int lastReportedPercent = 0;
	
	/**
	 * Created as the service object is constructed, so it binds to that thread's looper, the main
	 * thread for a service.
	 */
	Handler handler = new DownloadProgressHandler (this);
	
	String downloadUrl;
	String receiverAction;
	
	int percent;
	int contentLength;
	int downloadState;
	
	NotificationManager notificationManager;
	Notification notification;
	RemoteViews remoteViews;

	/**
	 * Marks the download as not yet succeeded before it starts, and returns that same 1.
	 */
	static int initDownload(VersionDownloadService service) {
		service.downloadState = 1;
		return 1;
	}

	static void downloadApk(VersionDownloadService service) {
		FileOutputStream outputStream = null;
		// A non-network URL, including null, skips the whole download and leaves downloadState as
		// it was.
		if (URLUtil.isNetworkUrl(service.downloadUrl)) {
			InputStream inputStream = null;
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(service.downloadUrl).openConnection();
				inputStream = connection.getInputStream();
				String contentType = connection.getContentType();
				if (contentType != null && contentType.startsWith("text/vnd.wap.wml")) {
					service.downloadState = 1;
				}
				// World-readable, so other apps such as the package installer can read the stored
				// APK.
				outputStream = service.openFileOutput("alrotra.apk", Context.MODE_WORLD_READABLE);
				// The whole file is collected in memory and written once after the last read. A
				// failed transfer therefore writes no bytes, though the output file has already
				// been opened and emptied.
				ByteArrayBuffer buffer = new ByteArrayBuffer(inputStream.available());
				byte[] readBuffer = new byte[5120];
				service.contentLength = connection.getContentLength();
				service.downloadState = 0;
				int totalRead = 0;
				while (true) {
					int read = inputStream.read(readBuffer);
					if (read == -1) {
						break;
					}
					buffer.append(readBuffer, 0, read);
					totalRead += read;
					// Long arithmetic keeps large byte counts from overflowing, e.g. 2,600,000 of
					// 10,000,000 bytes gives 26. A content length of 0 throws ArithmeticException,
					// which the catch turns into state 1.
					service.percent = (int) (totalRead * 100L / service.contentLength);
					// 每增加5%更新一次通知
					if (service.percent >= service.lastReportedPercent + 5) {
						// Rounds down to a 5% step. For example, 26 with a last report of 20
						// records 25, so the next report comes at 30 or more.
						service.lastReportedPercent = service.percent / 5 * 5;
						new ProgressReporterThread(service).start();
					}
				}
				outputStream.write(buffer.toByteArray());
				outputStream.flush();
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, in the network or in the file, ends as state 1.
				service.downloadState = 1;
			} finally {
				try {
					if (inputStream != null) {
						inputStream.close();
					}
					if (outputStream != null) {
						outputStream.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	static int resetLastReportedPercent(VersionDownloadService service) {
		service.lastReportedPercent = 0;
		return 0;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		downloadUrl = intent.getStringExtra("downloadUrl");
		receiverAction = intent.getStringExtra("receiverAction");
		
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification(android.R.drawable.stat_sys_download, getResources().getString(R.string.update_download_started), System.currentTimeMillis());
		// 设置RemoteViews
		remoteViews = new RemoteViews(getPackageName(), R.layout.notification);
		// 设置显示的View
		remoteViews.setImageViewResource(R.id.image, android.R.drawable.stat_sys_download);
		// 设置进度条
		remoteViews.setProgressBar(R.id.progress, 100, lastReportedPercent, false);
		// 设置百分比
		remoteViews.setTextViewText(R.id.progressPercent, "0%");
		remoteViews.setTextViewText(R.id.title, getResources().getString(R.string.update_download_title));

		notification.contentView = remoteViews;
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), 0);
		// 设置PendingIntent
		notification.contentIntent = pendingIntent;
		notificationManager.notify(1, notification);
		
		// The transfer runs on DownloadLauncherThread, so onStart returns while the download
		// continues.
		new DownloadLauncherThread(this).start();
		
		super.onStart(intent, startId);
	}

}
