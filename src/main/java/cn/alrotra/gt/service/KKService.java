/*
 * Runs a long-lived background service. onCreate initialises DeviceInfo and builds a shared
 * suggestion adapter from stored hot words. Every start schedules an hourly NotificationPollTask,
 * and destruction requests a fresh start. downloadNotificationResources fetches a notification's
 * images through DownloadService.
 */
package cn.alrotra.gt.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.ArrayAdapter;

import cn.alrotra.gt.data.AppPreferences;
import cn.alrotra.gt.data.DeviceInfo;
import cn.alrotra.gt.data.FileUtils;
import cn.alrotra.gt.data.ResourcePaths;

import java.io.File;
import java.util.Timer;

import org.json.JSONObject;

public class KKService extends Service {

	/** 0 无网络, 1 手机网络, 2 wifi */
	public static int networkType;
	/** 输入框的联想词：热词 */
	public static ArrayAdapter suggestionAdapter;

	// Starts downloads for the resources a notification refers to, unless they are already stored locally.
	static void downloadNotificationResources(KKService service, JSONObject notification) {
		String smallUrl = notification.optString("s", "");
		String bigUrl = notification.optString("b", "");
		String smallLocalPath = ResourcePaths.activityImagePath(FileUtils.getFileName(smallUrl));
		Intent downloadIntent = new Intent("gt.action.DOWNLOADFILE");
		downloadIntent.setClass(service, DownloadService.class);
		// A null local path or an existing file skips that image, so images already on disk are
		// not fetched again.
		if (smallLocalPath != null && !new File(smallLocalPath).exists()) {
			downloadIntent.putExtra("download_url", smallUrl);
			downloadIntent.putExtra("download_local", smallLocalPath);
			service.startService(downloadIntent);
		}
		String bigLocalPath = ResourcePaths.activityImagePath(FileUtils.getFileName(bigUrl));
		if (bigLocalPath != null && !new File(bigLocalPath).exists()) {
			// The same intent is reused with its extras replaced, and no result_action is ever
			// set, so DownloadService sends no broadcast for either image.
			downloadIntent.putExtra("download_url", bigUrl);
			downloadIntent.putExtra("download_local", bigLocalPath);
			service.startService(downloadIntent);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Dummy method.
		
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();

		DeviceInfo.init(this);
		// Hot words are split on commas, so an empty stored string yields one empty suggestion
		// rather than none.
		suggestionAdapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, new AppPreferences(this).getHotWords().split(","));
	}
	
	@Override
	public void onDestroy() {
		// Requests a new start of this service while it is being destroyed, so stopping it brings
		// it straight back.
		startService(new Intent(this, KKService.class));
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		
		// Each start makes a new Timer that first polls 500 ms later and then every 60*60*1000 ms,
		// one hour. Earlier timers keep running, so repeated starts add parallel polls.
		Timer timer = new Timer ();
		timer.schedule(new NotificationPollTask(this), 500, 60*60*1000);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY is passed only as the flags argument. The restart policy comes from the
		// value that super returns, and super also calls onStart.
		return super.onStartCommand(intent, START_STICKY, startId);
	}

}
