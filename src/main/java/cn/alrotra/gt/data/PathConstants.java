/*
 * Shared constants: storage directories, four server URLs and two date formats. Interface fields
 * are static and final, so the external storage root and ServerConfig.serverAddress are read once,
 * when the interface is first initialized. Directory constants end with a slash, so callers append
 * file names directly. Most directories sit under an mmgt folder at the storage root; the nested
 * ones are built from CONFIG_DIR and CACHE_DIR.
 */
package cn.alrotra.gt.data;

import android.os.Environment;

import java.text.SimpleDateFormat;

public interface PathConstants {

	/**
	 * Every URL here is plain HTTP to ServerConfig.serverAddress plus a fixed path, so all four
	 * follow that one value.
	 */
	public static final String HELP_URL = "http://" + ServerConfig.serverAddress + "/gthelp/";
	
	public static final String GIF_DIR = Environment.getExternalStorageDirectory().toString() + "/mmgt/gif/";
	public static final String JPG_DIR = Environment.getExternalStorageDirectory().toString() + "/mmgt/jpg/";
	public static final String MTR_DIR = Environment.getExternalStorageDirectory().toString() + "/mmgt/mtr/";
	public static final String ATLAS_DIR = Environment.getExternalStorageDirectory().toString() + "/mmgt/atlas/";
	public static final String LATELY_SHARE_DIR = Environment.getExternalStorageDirectory().toString() + "/mmgt/latelyshare/";
	public static final String LATELY_GIF_SHARE_DIR = Environment.getExternalStorageDirectory().toString() + "/mmgt/latelyshare_gif/";
	public static final String LATELY_SHARE_ADT_DIR = Environment.getExternalStorageDirectory().toString() + "/mmgt/latelyshare_adt/";
	public static final String FAVORITES_DIR = Environment.getExternalStorageDirectory().toString() + "/mmgt/favorites/";
	public static final String FAV_DIR = Environment.getExternalStorageDirectory().toString() + "/mmgt/fav/";
	public static final String TMP_DIR = Environment.getExternalStorageDirectory().toString() + "/mmgt/tmp/";
	/**
	 * Sits directly at the storage root outside mmgt, under a dot-prefixed name, as
	 * HIDDEN_CONFIG_DIR does.
	 */
	public static final String SHARE_TEMP_DIR = Environment.getExternalStorageDirectory().toString() + "/.shareTemp/";
	public static final String FONTS_DIR = Environment.getExternalStorageDirectory().toString() + "/mmgt/fonts/";
	public static final String CONFIG_DIR = Environment.getExternalStorageDirectory().toString() + "/mmgt/config/";
	/**
	 * These four build on CONFIG_DIR; INDEX_IMAGE_PATH names a file, so it has no trailing slash.
	 */
	public static final String SCENE_IMAGE_DIR =  CONFIG_DIR + "scene_image/";
	public static final String ACTIVITY_IMAGE_DIR =  CONFIG_DIR + "activity_image/";
	public static final String SCENE_DATA_DIR =  CONFIG_DIR + "scene_data/";
	public static final String INDEX_IMAGE_PATH =  CONFIG_DIR + "index.jpg";
	public static final String HIDDEN_CONFIG_DIR = Environment.getExternalStorageDirectory().toString() + "/.mmgt_config/";
	public static final String CACHE_DIR = Environment.getExternalStorageDirectory().toString() + "/mmgt/cache/";
	/**
	 * The cache subdirectories build on CACHE_DIR, so moving CACHE_DIR moves all five.
	 */
	public static final String CHAT_CACHE_DIR =  CACHE_DIR + "chat/";
	public static final String GIF_CACHE_DIR =  CACHE_DIR + "gif/";
	public static final String EFFECTS_CACHE_DIR =  CACHE_DIR + "effects/";
	public static final String MTR_CACHE_DIR =  CACHE_DIR + "mtr/";
	public static final String ATLAS_CACHE_DIR =  CACHE_DIR + "atlas/";
	
	public static final String HOT_WORDS_URL = "http://" + ServerConfig.serverAddress + "/cfg/hotwords";
	public static final String CONFIG_URL = "http://" + ServerConfig.serverAddress + "/cfg/config";
	/**
	 * The first pattern gives a full date with seconds; the second drops the year and seconds,
	 * giving month-day and hour:minute.
	 */
	public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static final SimpleDateFormat SHORT_TIME_FORMAT = new SimpleDateFormat("MM-dd HH:mm");
	
	public static final String NOTIFY_URL = "http://" + ServerConfig.serverAddress + "/cfg/notify.300";
}
