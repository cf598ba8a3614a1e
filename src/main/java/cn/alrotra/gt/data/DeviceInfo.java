package cn.alrotra.gt.data;

import android.content.Context;

/**
 * An object containing publicly available device information
 * 
 */
public final class DeviceInfo {
	/**
	 * Fields start as "", and each getter treats length 0 as not loaded yet. It then triggers a
	 * DeviceUtils or SocialLogin call and returns the field, which is still "" unless that call
	 * used the setter.
	 */
	private static String sessionId = "";
	private static String appId = "";
	private static String channel = "";
	private static String model = "";
	private static String brand = "";
	private static String imei = "";
	private static String deviceId = "";
	private static String ipAddress = "";
	private static String token = "";

	public static String getSessionId() {
		return sessionId;
	}

	/**
	 * 初始化各种捕获到的信息
	 * 
	 * @param context
	 */
	public static void init(Context context) {
		DeviceUtils.initAppVersion(context);
		DeviceUtils.initChannel(context);
		DeviceUtils.initAndroidId(context);
		DeviceUtils.initMacAddress(context);
		DeviceUtils.initSerialNumber(context);

		SocialLogin socialLogin = new SocialLogin(context);
		socialLogin.loginSinaWeibo();
		socialLogin.loginTencentWeibo();
	}

	public static void setAppId(String appId) {
		DeviceInfo.appId = appId;
	}

	public static String getAppId(Context context) {
		if (appId.length() == 0) {
			DeviceUtils.initChannel(context);
		}
		return appId;
	}

	public static void setChannel(String channel) {
		DeviceInfo.channel = channel;
	}

	public static String getChannel(Context context) {
		if (channel.length() == 0) {
			DeviceUtils.initAndroidId(context);
		}
		return channel;
	}

	public static void setModel(String model) {
		DeviceInfo.model = model;
	}

	public static String getModel(Context context) {
		if (model.length() == 0) {
			DeviceUtils.initMacAddress(context);
		}
		return model;
	}

	public static void setBrand(String brand) {
		DeviceInfo.brand = brand;
	}

	public static String getBrand(Context context) {
		if (brand.length() == 0) {
			DeviceUtils.initSerialNumber(context);
		}
		return brand;
	}

	public static void setImei(String imei) {
		DeviceInfo.imei = imei;
	}

	/**
	 * Format "a_<appId>_<brand>_<model>_<channel>"; empty parts leave adjacent underscores, e.g.
	 * "a____".
	 */
	public static String getUniqueKey(Context context) {
		return "a_" + getAppId(context) + "_" + getBrand(context) + "_" + getModel(context) + "_" + getChannel(context);
	}

	public static void setDeviceId(String deviceId) {
		DeviceInfo.deviceId = deviceId;
	}

	public static String getImei(Context context) {
		if (imei.length() == 0) {
			DeviceUtils.initAppVersion(context);
		}
		return imei;
	}

	public static void setIpAddress(String ipAddress) {
		DeviceInfo.ipAddress = ipAddress;
	}

	public static String getDeviceId(Context context) {
		if (deviceId.length() == 0) {
			DeviceUtils.initAppVersion(context);
		}
		return deviceId;
	}

	public static void setToken(String token) {
		DeviceInfo.token = token;
	}

	public static String getIpAddress(Context context) {
		if (ipAddress.length() == 0) {
			new SocialLogin(context).loginSinaWeibo();
		}
		return ipAddress;
	}

	public static String getToken(Context context) {
		if (token.length() == 0) {
			new SocialLogin(context).loginTencentWeibo();
		}
		return token;
	}
}
