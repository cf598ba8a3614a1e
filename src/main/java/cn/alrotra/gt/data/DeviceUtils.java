/*
 * Static helpers for device identity, app metadata and environment checks; the class holds no
 * state of its own. Each of initAndroidId, initMacAddress and initSerialNumber resolves one
 * identifier from the stored preference, then a file from ResourcePaths, then a live system
 * source. It hands the result to DeviceInfo and writes it back to whichever store lacked it.
 * initAppVersion and initChannel copy package data into DeviceInfo. The rest answer single
 * questions: network availability, whether one named service runs, pixel size, and clipboard copy.
 */
package cn.alrotra.gt.data;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.File;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;

public final class DeviceUtils {
	
    /**
     * Converts a fixed 15dp to pixels, rounding to nearest: density 1.5 gives 22.5 + 0.5 = 23,
     * density 2.0 gives 30.5, truncated to 30.
     */
    public static int dpToPx(Context context) {				
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return (int) (15F * dm.density + 0.5F);
	}
    
    /**
     * Reads the ro.serialno system property through reflection on android.os.SystemProperties.get,
     * passing "" as the default; any reflection failure is printed and treated as no serial, so
     * the result is never null.
     */
    private static String getDeviceSerial() {
    	String serial = null;
    	try{
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class, String.class);
			serial = (String) (get.invoke(c, "ro.serialno",""));
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	// no serial available: hash random digits mixed with the current time
    	if (serial == null || "".equals(serial)) {
    		SecureRandom random = new SecureRandom();
		    StringBuffer sb = new StringBuffer();
		    // n picks the one position after which the timestamp is inserted: with n = 3 the
		    // string is four random digits, the millisecond time, then eleven more digits.
		    int n = random.nextInt(15);	        
		    for (int i = 0; i < 15; ++i) {
		    	int index = Math.abs(random.nextInt(10));			    
			    sb.append(index);			    
				if (i == n) {
				    sb.append(System.currentTimeMillis());
				}
		    }
		    serial = md5(sb.toString());
		}	    
		return serial;
    }
    
    /**
     * Each digest byte is masked to 0..255 before hex conversion, so a byte of -1 becomes 0xFF and
     * appends "ff"; the hex pieces are concatenated in digest order.
     */
    private static String md5(String content) {
    	StringBuffer hexString = new StringBuffer();
    	try {
            MessageDigest md = MessageDigest.getInstance("MD5");  
            md.update(content.getBytes());
            byte[] data = md.digest();         
            for (int i = 0; i < data.length; i++) {
            	hexString.append(Integer.toHexString(0xFF & data[i]));
            }
        } catch (NoSuchAlgorithmException e) {
        	e.printStackTrace();
        	return "000000000000000";
        }      
        return hexString.toString();  
    }
    
    public static void copyToClipboard(Context context, String text) {
        // Uses the text-only android.text ClipboardManager, then shows a short confirmation toast
        // through the same context.
        ClipboardManager cbm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);  
        cbm.setText(text);  
        Toast.makeText(context, "已经复制到剪切板.", Toast.LENGTH_SHORT).show();
	}
    
	/**
	 * Resolution order is the stored preference, then the file, then the system android_id. The
	 * winning value goes to DeviceInfo.setAndroidId and is written to whichever store lacks it,
	 * keeping both in step. A null android_id becomes an empty string.
	 */
	public static void initAndroidId(Context context) {
		AppPreferences preferences = new AppPreferences(context);
		String androidIdFile = ResourcePaths.androidIdFile();
		String androidId = preferences.getAndroidId();
		// An empty stored value counts as missing, the same as null, so the file and system
		// sources are consulted.
		if (androidId == null || androidId.length() <= 0) {
			if (androidIdFile != null) {
				File f = new File(androidIdFile);
				if (f.exists()) {
					String androidId2 = FileUtils.readTextFile(androidIdFile);
					if (androidId2 != null && androidId2.length() > 0) {
						DeviceInfo.setAndroidId(androidId2);
						preferences.setAndroidId(androidId2);
						return;
					}
				}
			}
			// Reached when neither the preference nor the file supplied a non-empty value; the
			// result is stored in both places so later calls stop at the preference.
			String id = Settings.Secure.getString(context.getContentResolver(), "android_id");
			if (id == null) {
				id = "";
			}
			DeviceInfo.setAndroidId(id);
			preferences.setAndroidId(id);
			FileUtils.writeBytes(id.getBytes(), androidIdFile);
		} else {
			DeviceInfo.setAndroidId(androidId);
			if (androidIdFile != null) {
				File f3 = new File(androidIdFile);
				if (!f3.exists()) {
					FileUtils.writeBytes(androidId.getBytes(), androidIdFile);
				}
			}
		}
	}
	
	/**
	 * Same order as initAndroidId, with the Wi-Fi MAC as the last source, passed to
	 * DeviceInfo.setMacAddress.
	 */
	public static void initMacAddress(Context context) {
		String macAddress = null;
		AppPreferences preferences = new AppPreferences(context);
		String macAddressFile = ResourcePaths.macFile();
		String macAddress2 = preferences.getMac();
		if (macAddress2 == null || macAddress2.length() <= 0) {
			if (macAddressFile != null) {
				File f = new File(macAddressFile);
				if (f.exists()) {
					String macAddress3 = FileUtils.readTextFile(macAddressFile);
					if (macAddress3 != null && macAddress3.length() > 0) {
						DeviceInfo.setMacAddress(macAddress3);
						preferences.setMac(macAddress3);
						return;
					}
				}
			}
			// getWifiMac returns an empty string on any failure, so macAddress is never null when
			// getBytes runs below.
			macAddress = getWifiMac(context);
			DeviceInfo.setMacAddress(macAddress);
			preferences.setMac(macAddress);
			FileUtils.writeBytes(macAddress.getBytes(), macAddressFile);
		} else {
			DeviceInfo.setMacAddress(macAddress2);
			if (macAddressFile != null) {
				File f3 = new File(macAddressFile);
				if (!f3.exists()) {
					FileUtils.writeBytes(macAddress2.getBytes(), macAddressFile);
				}
			}
		}
	}
	
    /**
     * Same order again, with getDeviceSerial as the last source, passed to DeviceInfo.setUid.
     */
    public static void initSerialNumber(Context context) {
		AppPreferences preferences = new AppPreferences(context);
		String uidFile = ResourcePaths.uidFile();
		String uid = preferences.getUid();
		if (uid == null || uid.length() <= 0) {
			if (uidFile != null) {
				File f = new File(uidFile);
				if (f.exists()) {
					String uid2 = FileUtils.readTextFile(uidFile);
					if (uid2 != null && uid2.length() > 0) {
						DeviceInfo.setUid(uid2);
						preferences.setUid(uid2);
						return;
					}
				}
			}
			// getDeviceSerial falls back to a hash of random input, so this value is non-null even
			// when the property cannot be read.
			String serial = getDeviceSerial();
			DeviceInfo.setUid(serial);
			preferences.setUid(serial);
			FileUtils.writeBytes(serial.getBytes(), uidFile);
		} else {
			DeviceInfo.setUid(uid);
			if (uidFile != null) {
				File f3 = new File(uidFile);
				if (!f3.exists()) {
					FileUtils.writeBytes(uid.getBytes(), uidFile);
				}
			}
		}
	}

	/**
	 * versionName goes to setVersionName and versionCode, as text, to setVersionCode. A lookup
	 * failure leaves both unset.
	 */
	public static void initAppVersion(Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			DeviceInfo.setVersionName(pi.versionName);
			DeviceInfo.setVersionCode(String.valueOf(pi.versionCode));
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
		}
	}
	
	/**
	 * A missing key passes null to setChannel. A missing meta-data bundle throws inside the try, so
	 * setChannel is not called.
	 */
	public static void initChannel(Context context) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			String umengChannel = appInfo.metaData.getString("UMENG_CHANNEL");
			DeviceInfo.setChannel(umengChannel);
		} catch (Exception exception) {
		}
	}
	
    /**
     * True only when an active network exists and reports itself available; no active network
     * gives false.
     */
    public static boolean isNetworkAvailable(Context context) { 
   	 ConnectivityManager cm =
   	  (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
   	 NetworkInfo ni = cm.getActiveNetworkInfo();
   	 return ni != null && ni.isAvailable();   
    }
    
    /**
     * Scans every running service the ActivityManager reports and compares class names exactly;
     * the first match stops the loop, and an empty list leaves false.
     */
    public static boolean isKKServiceRunning(Context context){
    	boolean b = false;
    	ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
		List<ActivityManager.RunningServiceInfo> list = manager.getRunningServices(Integer.MAX_VALUE);
		if(list.size() > 0){
		 	for (int i = 0; i < list.size(); i++) {
		 	    if (list.get(i).service.getClassName().equals("cn.alrotra.gt.service.KKService")) {   	
		 	        b = true;break;
		 	    }
		 	}	 	
		}
		return b;
    }
    
	/**
	 * Strips colons from the connection's MAC so the 17-character colon form becomes 12 hex
	 * characters; any exception, including a null MAC, yields an empty string.
	 */
	private static String getWifiMac(Context context) {
		String wifiMac = "";
		try {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			wifiMac = wifiInfo.getMacAddress();
			wifiMac = wifiMac.replace(":", "");
		} catch (Exception exception) {
			exception.printStackTrace();
			wifiMac = "";
		}
		return wifiMac;
	}
}
