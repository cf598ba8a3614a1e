/*
 * Resolves a local file path for a keyed resource, downloading the file first when it is missing.
 * Each getter builds a path from the id, the size and key.hashCode(). It returns null when
 * ResourcePaths gives no path, and the path when the file exists or TagLoader.downloadToFile
 * reports success. In every other case it returns an empty string.
 */
package cn.alrotra.gt.cache;

import android.content.Context;
import android.os.Handler;

import cn.alrotra.gt.data.ResourcePaths;

import java.io.File;

/**
 * <strong>getChatFile()</strong>返回一个缓存文件路径
 * 
 */
public final class ResourceCache {

	/**
	 * Shorthand for getChatFileForRequest with request code -1.
	 */
	public static String getChatFile(Context context, int id, String key,
			int size, Handler handler) {
		return ResourceCache.getChatFileForRequest(context, id, key, size,
				handler, -1);
	}

	public static String getChatFileForRequest(Context context, int id,
			String key, int size, Handler handler, int requestCode) {
		// The key is reduced to its hashCode, so two keys with the same hash share one file.
		String path = ResourcePaths.sizedImagePath(id, size, key.hashCode());
		if (path == null)
			return path;
		File file = new File(path);
		// path is handed to the download as its target file name, together with handler and
		// requestCode; the shorthand getters pass -1 as the request code.
		return (file.exists() || TagLoader.downloadToFile(context, id, key,
				"110", path, handler, requestCode) ? path : "");
	}

	public static String getGifFile(Context context, int id, String key,
			int size, Handler handler) {
		// Same lookup as getChatFileForRequest, but uses the GIF path and mode "111".
		String path = ResourcePaths.sizedGifPath(id, size, key.hashCode());
		if (path == null)
			return path;
		File file = new File(path);
		return (file.exists() || TagLoader.downloadToFile(context, id, key,
				"111", path, handler, -1) ? path : "");
	}

	public static String getEffectsFileForRequest(Context context, int id,
			String key, int size, Handler handler, int requestCode) {
		// Uses the effects path but the same mode, "110", as getChatFileForRequest.
		String path = ResourcePaths.sizedEffectsPath(id, size, key.hashCode());
		if (path == null)
			return path;
		File file = new File(path);
		return (file.exists() || TagLoader.downloadToFile(context, id, key,
				"110", path, handler, requestCode) ? path : "");
	}

	public static String getEffectsFile(Context context, int id,
			String key, int size, Handler handler) {
		return ResourceCache.getEffectsFileForRequest(context, id, key, size,
				handler, -1);
	}
}
