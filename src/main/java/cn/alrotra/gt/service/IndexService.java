/*
 * Each start of IndexService hands the service to a new VersionChecker thread and then stops the
 * service straight away. The two helpers return the installed version name and send a GET
 * version-check request through HttpUtils, returning its response text.
 */
package cn.alrotra.gt.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import cn.alrotra.gt.data.HttpUtils;

/**启动页面服务，验证版本信息*/
public class IndexService extends Service{
   /**
      * 没有什么东西要传
      * @param intent 服务的上下意图
      * @return null
      */
	@Override
	public IBinder onBind(Intent intent) {
		
		// The service is only ever started, never bound.
		return null;
	}
	/**
	* 开始服务
	* @param intent 服务的上下意图
	* @param startId 服务ID
	*/
	@Override
	public void onStart(Intent intent, int startId) {
		
		super.onStart(intent, startId);
		
		new VersionChecker(IndexService.this).start();
		
		// stopSelf does not wait for the checker thread, so that thread keeps running after the
		// service stops.
		IndexService.this.stopSelf();   //停止本服务
	}

	/**获取当前应用的版本号*/
	final String getVersionName() {

	
		PackageManager packageManager = getPackageManager();  //得到包管理器

		PackageInfo packInfo;
		// If the package lookup fails, version stays null, so callers must handle a null result.
		String version = null;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0); //得到包信息

			version = packInfo.versionName;   //得到版本名
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			Log.e("", "get packageinfo is error");
		}

		return version;   //返回版本名
	}

	/**向服务器提交版本检查请求，返回服务器的应答*/
	static String requestVersionCheck(String version, String phone) {
		Bundle params = new Bundle();
		params.putString("source", "C");
		params.putString("version", version);
		// A null phone is sent as an empty string, so all three parameters are always present.
		params.putString("phone", phone == null ? "" : phone);
		return HttpUtils.request("http://updateservice.example:8080/versioncheck", "GET", params);
	}
}
