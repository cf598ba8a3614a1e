/*
 * Builds local cache file paths and remote image addresses from string identifiers or integer
 * indices. Local paths go through makeFilePath, which returns null when FileUtils reports no
 * mounted SD card and otherwise creates the folder if missing before returning folder plus name,
 * so building a path can itself create directories. Index paths add a thousands bucket folder from
 * thousandsDir, and remote addresses a two-level bucket from thousandsSubDir. A null identifier
 * throws NullPointerException in the methods that rewrite its dots.
 */
package cn.alrotra.gt.data;

import android.content.Context;

import java.io.File;

public final class ResourcePaths {

	/**
	 * Each dot becomes an underscore, so "hero.v2.png" ends up as "hero_v2_png" in the scene image
	 * folder.
	 */
	public static String sceneImagePath(String identifier) {
		return makeFilePath(PathConstants.SCENE_IMAGE_DIR, identifier.replace(
				".", "_"));
	}

	/**
	 * For index 12345 and image 7 this is the gif cache folder plus "12/" plus "12345_7_gif"; the
	 * "12/" bucket folder is created if missing.
	 */
	public static String gifPath(int directoryIndex, int imageIndex) {
		return makeFilePath(PathConstants.GIF_CACHE_DIR
				+ thousandsDir(directoryIndex), directoryIndex + "_"
				+ imageIndex + "_gif");
	}

	public static String androidIdFile() {
		return makeFilePath(PathConstants.HIDDEN_CONFIG_DIR, "android_id");
	}

	/**
	 * Delegates to TagLoader.buildTagUrl with the fixed code "110"; createUploadNameB differs only
	 * by passing "112". There is no SD card check, so the result is whatever buildTagUrl returns.
	 */
	public static String createUploadName(Context context,
			int directoryIndex, String key) {
		return cn.alrotra.gt.cache.TagLoader.buildTagUrl(context, directoryIndex,
				key, "110");
	}

	public static String imageFileName(String name) {
		return makeFilePath(PathConstants.TMP_DIR,
				name.replace(".", "_"));
	}

	/**
	 * Named by the current millisecond with a real ".jpg" extension, unlike the "_jpg" suffix of
	 * timestampJpgPath; two calls in the same millisecond give the same path.
	 */
	public static String timestampFile() {
		return makeFilePath(PathConstants.SHARE_TEMP_DIR,
				System.currentTimeMillis() + ".jpg");
	}

	public static String thumbnailPath(int directoryIndex) {
		return makeFilePath(PathConstants.CHAT_CACHE_DIR
				+ thousandsDir(directoryIndex), directoryIndex + "_s_jpg");
	}

	public static String localPackagePath(String identifier) {
		return makeFilePath(PathConstants.FAVORITES_DIR, "local_"
				+ identifier.replace(".", "_"));
	}

	public static String packagePath(String identifier) {
		return makeFilePath(PathConstants.FAVORITES_DIR,
				identifier.replace(".", "_"));
	}

	public static String activityImagePath(String identifier) {
		return makeFilePath(PathConstants.ACTIVITY_IMAGE_DIR, identifier
				.replace(".", "_"));
	}

	/**
	 * For 12345, 7 and size 200 this gives the effects cache folder plus "12/12345_7_200_s_jpg".
	 */
	public static String sizedThumbPath(int directoryIndex, int imageIndex,
			int size) {
		return makeFilePath(PathConstants.EFFECTS_CACHE_DIR
				+ thousandsDir(directoryIndex), directoryIndex + "_"
				+ imageIndex + "_" + size + "_s_jpg");
	}

	public static String sizedImagePath(int directoryIndex, int imageIndex,
			int size) {
		return makeFilePath(PathConstants.CHAT_CACHE_DIR
				+ thousandsDir(directoryIndex), directoryIndex + "_"
				+ imageIndex + "_" + size + "_jpg");
	}

	/**
	 * Returns only a bare name such as "effects_3_4_5_jpg": no folder is added and the SD card is
	 * not checked, so it never returns null. chatImagePath does the same with a chat_ prefix.
	 */
	public static String effectsPath(int directoryIndex, int imageIndex,
			int size) {
		return "effects_" + directoryIndex + "_" + imageIndex + "_" + size
				+ "_jpg";
	}

	public static String chatImagePath(int directoryIndex, int imageIndex,
			int size) {
		return "chat_" + directoryIndex + "_" + imageIndex + "_" + size + "_jpg";
	}

	public static String createUploadNameB(Context context,
			int directoryIndex, String key) {
		return cn.alrotra.gt.cache.TagLoader.buildTagUrl(context, directoryIndex,
				key, "112");
	}

	public static String uidFile() {
		return makeFilePath(PathConstants.HIDDEN_CONFIG_DIR, "uid");
	}

	public static String sizedEffectsPath(int directoryIndex, int imageIndex,
			int size) {
		return makeFilePath(PathConstants.EFFECTS_CACHE_DIR
				+ thousandsDir(directoryIndex), directoryIndex + "_"
				+ imageIndex + "_" + size + "_jpg");
	}

	public static String latelyGifSharePath(String identifier) {
		return makeFilePath(PathConstants.LATELY_GIF_SHARE_DIR, identifier
				.replace(".", "_"));
	}

	public static String sceneDataPath(String identifier) {
		return makeFilePath(PathConstants.SCENE_DATA_DIR, identifier
				.replace(".", "_"));
	}

	public static String bigPathFor(String identifier) {
		return makeFilePath(PathConstants.ATLAS_CACHE_DIR, "b_"
				+ identifier.replace(".", "_"));
	}

	/**
	 * Callers must handle null, returned whenever FileUtils reports no mounted SD card. The name
	 * is appended with no separator, so folder has to end in one; for index paths the slash from
	 * thousandsDir supplies it.
	 */
	private static String makeFilePath(String folder, String fileName) {
		if (!FileUtils.isSdCardMounted()) {
			return null;
		}

		File dir = new File(folder);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		return folder + fileName;
	}

	public static String macFile() {
		return makeFilePath(PathConstants.HIDDEN_CONFIG_DIR, "mac");
	}

	public static String timestampJpgPath() {
		return makeFilePath(PathConstants.TMP_DIR,
				System.currentTimeMillis() + "_jpg");
	}

	public static String sceneConfigPath() {
		return makeFilePath(PathConstants.CONFIG_DIR, "scene.config");
	}

	public static String mtrImagePath(int directoryIndex) {
		return makeFilePath(PathConstants.MTR_CACHE_DIR
				+ thousandsDir(directoryIndex), directoryIndex + "_jpg");
	}

	public static String effectsImagePath(int directoryIndex, int imageIndex) {
		return makeFilePath(PathConstants.EFFECTS_CACHE_DIR
				+ thousandsDir(directoryIndex), directoryIndex + "_"
				+ imageIndex + "_jpg");
	}

	public static String mtrThumbPath(int directoryIndex) {
		return makeFilePath(PathConstants.MTR_CACHE_DIR
				+ thousandsDir(directoryIndex), directoryIndex + "_s_jpg");
	}

	public static String effectsThumbPath(int directoryIndex) {
		return makeFilePath(PathConstants.EFFECTS_CACHE_DIR
				+ thousandsDir(directoryIndex), directoryIndex + "_s_jpg");
	}

	public static String sceneGifConfigPath() {
		return makeFilePath(PathConstants.CONFIG_DIR, "scene.gif.config");
	}

	public static String sizedGifPath(int directoryIndex, int imageIndex,
			int size) {
		return makeFilePath(PathConstants.GIF_CACHE_DIR
				+ thousandsDir(directoryIndex), directoryIndex + "_"
				+ imageIndex + "_" + size + "_gif");
	}

	public static String localImageName(String identifier) {
		return makeFilePath(PathConstants.TMP_DIR,
				"local_" + identifier.replace(".", "_"));
	}

	public static String localImagePath(String identifier) {
		return makeFilePath(PathConstants.TMP_DIR,
				identifier.replace(".", "_"));
	}

	public static String smallPathFor(String identifier) {
		return makeFilePath(PathConstants.ATLAS_CACHE_DIR, "s_"
				+ identifier.replace(".", "_"));
	}

	/**
	 * Uses FileUtils.getFileName on the identifier instead of the dot-to-underscore rewrite used
	 * by the other identifier paths.
	 */
	public static String fontPath(String identifier) {
		return makeFilePath(PathConstants.FONTS_DIR, FileUtils
				.getFileName(identifier));
	}

	public static String latelySharePath(String identifier) {
		return makeFilePath(PathConstants.LATELY_SHARE_DIR, identifier
				.replace(".", "_"));
	}

	public static String imagePath(int directoryIndex, int imageIndex) {
		return makeFilePath(PathConstants.CHAT_CACHE_DIR
				+ thousandsDir(directoryIndex), directoryIndex + "_"
				+ imageIndex + "_jpg");
	}

	public static String previewPath(int directoryIndex) {
		return makeFilePath(PathConstants.GIF_CACHE_DIR
				+ thousandsDir(directoryIndex), directoryIndex + "_preview_jpg");
	}

	/**
	 * Integer division by 1000: 999 lands in "0/" and 12345 in "12/"; a negative value such as -5
	 * also gives "0/" because Java division truncates toward zero.
	 */
	private static String thousandsDir(int value) {
		return String.valueOf(value / 1000) + "/";
	}

	/**
	 * Two levels, thousands then remainder: 12345 gives "12/345/" and 7 gives "0/7/"; the
	 * remainder keeps the sign, so -5 gives "0/-5/".
	 */
	private static String thousandsSubDir(int value) {
		return String.valueOf(value / 1000) + "/"
				+ String.valueOf(value % 1000) + "/";
	}

	/**
	 * Remote addresses skip makeFilePath, so they touch no disk and are never null;
	 * remoteSmallJpgUrl builds this same string.
	 */
	public static String remoteJpgUrl(int directoryIndex) {
		return "http://app.imagecdn.example/pic-jpg/" + thousandsSubDir(directoryIndex)
				+ "s.jpg";
	}

	public static String remoteJpgPreviewUrl(int directoryIndex) {
		return "http://app.imagecdn.example/pic-jpg/" + thousandsSubDir(directoryIndex)
				+ "preview.jpg";
	}

	/**
	 * Builds the same address as remoteJpgPreviewUrl.
	 */
	public static String remoteJpgPreviewUrlFallback(int directoryIndex) {
		return "http://app.imagecdn.example/pic-jpg/" + thousandsSubDir(directoryIndex)
				+ "preview.jpg";
	}

	public static String remoteSmallJpgUrl(int directoryIndex) {
		return "http://app.imagecdn.example/pic-jpg/" + thousandsSubDir(directoryIndex)
				+ "s.jpg";
	}

	public static String remoteGifUrl(int directoryIndex) {
		return "http://app.imagecdn.example/pic-gif/" + thousandsSubDir(directoryIndex)
				+ "preview.gif";
	}

	public static String remoteGifThumbUrl(int directoryIndex) {
		return "http://app.imagecdn.example/pic-gif/" + thousandsSubDir(directoryIndex)
				+ "preview.jpg";
	}

	public static String remoteMtrSmallUrl(int directoryIndex) {
		return "http://app.imagecdn.example/pic-mtr/" + thousandsSubDir(directoryIndex)
				+ "s.jpg";
	}

	/**
	 * Unlike the other remote names, the file name is the full index: 12345 ends in
	 * "/12/345/12345.jpg".
	 */
	public static String remoteMtrUrl(int directoryIndex) {
		return "http://app.imagecdn.example/pic-mtr/" + thousandsSubDir(directoryIndex)
				+ directoryIndex + ".jpg";
	}
}
