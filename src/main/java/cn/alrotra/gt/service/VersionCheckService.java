/*
 * Asks a remote server whether a newer version exists. Each start launches a CheckUpdateThread and
 * stops the service at once, while the thread keeps running in the process. The two static methods
 * send the same GET parameters to different endpoint paths and return HttpUtils.request's response
 * string unchanged.
 */
package cn.alrotra.gt.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import cn.alrotra.gt.data.DeviceInfo;
import cn.alrotra.gt.data.HttpUtils;

public class VersionCheckService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Dummy method.
		
		return null;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		
		(new CheckUpdateThread (VersionCheckService.this)).start();
		
		stopSelf();
	}
	
	public static String checkVersion (Context context, String currentVersion, String phone, String channel) {
		Bundle parameterBundle = new Bundle ();
		parameterBundle.putString("source", "C");
		parameterBundle.putString("version", currentVersion);
		// A null phone or channel is sent as an empty string, so the parameter is always present.
		parameterBundle.putString("phone", phone != null ? phone : "");
		parameterBundle.putString("channel", channel != null ? channel : "");
		// Joins the three device values with underscores, e.g. U, M and A become "U_M_A". A null
		// value appears as the text "null" through string concatenation.
		parameterBundle.putString("dId", DeviceInfo.getUid (context) + "_" + DeviceInfo.getMacAddress (context) + "_" + DeviceInfo.getAndroidId (context));
		parameterBundle.putString("sinaId", DeviceInfo.getSinaUserId (context));
		parameterBundle.putString("tencentId", DeviceInfo.getTencentOpenId(context));
		
		String serviceUrl = "http://updates.example:8080/versioncheck";
		return HttpUtils.request(serviceUrl, "GET", parameterBundle);
	}
	
	/**
	 * Identical to checkVersion except for the endpoint path, so any parameter change must be made
	 * in both.
	 */
	public static String checkVersionManually (Context context, String currentVersion, String phone, String channel) {
		Bundle parameterBundle = new Bundle ();
		parameterBundle.putString("source", "C");
		parameterBundle.putString("version", currentVersion);
		parameterBundle.putString("phone", phone != null ? phone : "");
		parameterBundle.putString("channel", channel != null ? channel : "");
		parameterBundle.putString("dId", DeviceInfo.getUid (context) + "_" + DeviceInfo.getMacAddress (context) + "_" + DeviceInfo.getAndroidId (context));
		parameterBundle.putString("sinaId", DeviceInfo.getSinaUserId (context));
		parameterBundle.putString("tencentId", DeviceInfo.getTencentOpenId(context));
		
		String serviceUrl = "http://updates.example:8080/manual";
		return HttpUtils.request(serviceUrl, "GET", parameterBundle);
	}

}
