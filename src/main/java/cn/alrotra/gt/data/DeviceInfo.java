/*
 * Static store of identifiers: app version, channel, Android ID, MAC address, a serial-based uid
 * and two social-login user IDs. init runs every initializer through DeviceUtils and SocialLogin.
 * Each getter that takes a Context calls its initializer again while its value is still empty.
 * Fields change only through the setters, and all start as "", so an unset value reads as an empty
 * string, never null.
 */
package cn.alrotra.gt.data;

import android.content.Context;

/**
 * An object containing publicly available device information
 * 
 */
public final class DeviceInfo {
	private static String sessionId = "";
	private static String channel = "";
	private static String androidId = "";
	private static String macAddress = "";
	private static String uid = "";
	private static String versionCode = "";
	private static String versionName = "";
	private static String sinaUserId = "";
	private static String tencentOpenId = "";

	public static String getSessionId() {
		return sessionId;
	}

	/**
	 * 初始化各种捕获到的信息
	 * 
	 * @param context
	 */
	public static void init(Context context) {
		// Every initializer runs here unconditionally, unlike the getters, which call them only
		// while a value is empty.
		DeviceUtils.initAppVersion(context);
		DeviceUtils.initChannel(context);
		DeviceUtils.initAndroidId(context);
		DeviceUtils.initMacAddress(context);
		DeviceUtils.initSerialNumber(context);

		SocialLogin socialLogin = new SocialLogin(context);
		socialLogin.loginSinaWeibo();
		socialLogin.loginTencentWeibo();
	}

	public static void setChannel(String channel) {
		DeviceInfo.channel = channel;
	}

	public static String getChannel(Context context) {
		// An empty channel triggers initChannel; if it stays empty, "" is returned and the next
		// call tries again. The other Context getters follow the same pattern.
		if (channel.length() == 0) {
			DeviceUtils.initChannel(context);
		}
		return channel;
	}

	public static void setAndroidId(String androidId) {
		DeviceInfo.androidId = androidId;
	}

	public static String getAndroidId(Context context) {
		if (androidId.length() == 0) {
			DeviceUtils.initAndroidId(context);
		}
		return androidId;
	}

	public static void setMacAddress(String macAddress) {
		DeviceInfo.macAddress = macAddress;
	}

	public static String getMacAddress(Context context) {
		if (macAddress.length() == 0) {
			DeviceUtils.initMacAddress(context);
		}
		return macAddress;
	}

	public static void setUid(String uid) {
		DeviceInfo.uid = uid;
	}

	public static String getUid(Context context) {
		// uid is filled by initSerialNumber.
		if (uid.length() == 0) {
			DeviceUtils.initSerialNumber(context);
		}
		return uid;
	}

	public static void setVersionCode(String versionCode) {
		DeviceInfo.versionCode = versionCode;
	}

	/**
	 * Format "a_<channel>_<uid>_<macAddress>_<androidId>"; empty parts leave adjacent underscores,
	 * e.g. "a____".
	 */
	public static String getUniqueKey(Context context) {
		// Each call may run up to four initializers, one for each part that is still empty.
		return "a_" + getChannel(context) + "_" + getUid(context) + "_" + getMacAddress(context) + "_" + getAndroidId(context);
	}

	public static void setVersionName(String versionName) {
		DeviceInfo.versionName = versionName;
	}

	public static String getVersionCode(Context context) {
		// Both version getters share initAppVersion, so an empty versionCode runs it again even
		// when versionName is set.
		if (versionCode.length() == 0) {
			DeviceUtils.initAppVersion(context);
		}
		return versionCode;
	}

	public static void setSinaUserId(String sinaUserId) {
		DeviceInfo.sinaUserId = sinaUserId;
	}

	public static String getVersionName(Context context) {
		if (versionName.length() == 0) {
			DeviceUtils.initAppVersion(context);
		}
		return versionName;
	}

	public static void setTencentOpenId(String tencentOpenId) {
		DeviceInfo.tencentOpenId = tencentOpenId;
	}

	public static String getSinaUserId(Context context) {
		// Each retry for an empty ID builds a new SocialLogin.
		if (sinaUserId.length() == 0) {
			new SocialLogin(context).loginSinaWeibo();
		}
		return sinaUserId;
	}

	public static String getTencentOpenId(Context context) {
		if (tencentOpenId.length() == 0) {
			new SocialLogin(context).loginTencentWeibo();
		}
		return tencentOpenId;
	}
}
