package cn.alrotra.gt.cache;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;

import cn.alrotra.gt.data.DeviceInfo;
import cn.alrotra.gt.data.FileUtils;
import cn.alrotra.gt.data.ResourcePaths;
import cn.alrotra.gt.data.ServerConfig;
import cn.alrotra.gt.database.model.MediaInfo;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.Arrays;

/**
 * 关键词的图片片获取类
 * 
 */
public final class TagLoader {
	
	/**
	 * request for search tags
	 * @param context
	 * @param keyWord
	 * @return tags
	 */
	public static SparseArray queryTags(Context context, String keyWord) {
		// An empty mode is left out of the query string entirely.
		return requestTags(context, keyWord, "", false);
	}
	
	/**
	 * get search tags
	 * @param context
	 * @return tags
	 */
	public static SparseArray queryPictureTags(Context context, String keyWord) {
		return requestTags(context, keyWord, "108", false);
	}
	
	public static SparseArray queryGifTags(Context context, String keyWord) {
		// This is the only mode that asks parseTags to read the file size string in each
		// record.
		return requestTags(context, keyWord, "109", true);
	}
	
	public static SparseArray queryMtrTags(Context context, String keyWord) {
		return requestTags(context, keyWord, "121", false);
	}
	
	/**
	 * request for tags
	 * @param context
	 * @param keyWord
	 * @param mode
	 * @param hasFileSize
	 * @return tags, or null if the key word cannot be encoded
	 */
	private static SparseArray requestTags(Context context, String keyWord, String mode, boolean hasFileSize) {

		String targetUrl = "http://" + ServerConfig.serverAddress + ":" + ServerConfig.port
		+ "/tage?ch=4&uid=" + DeviceInfo.getUniqueKey(context)
		+ "&v=" + DeviceInfo.getVersionCode(context);
		// The keyword is sent GBK-encoded. If it cannot be encoded, the method returns null
		// instead of an empty array, so callers must check for both.
		if (null != keyWord && keyWord.length() > 0) {
			try {
				String keyWordStr = URLEncoder.encode(keyWord, "gbk");
				targetUrl += ("&q=" + keyWordStr);
			} catch (Exception e) {
				return null;
			}
		}
		if (null != mode && mode.length() > 0) {
			targetUrl += ("&mode=" + mode);
		}
		// A failed or empty fetch gives an empty array from parseTags, not null.
		byte[] data = FileUtils.fetchBytes(targetUrl);
		return parseTags(data, true, hasFileSize);
	}
	
	/**
	 * cache search tags data
	 * @param url
	 * @return tags
	 */
	public static SparseArray loadTags(String url) {
		// The cache file is named after the last part of url.
		String cachePath = ResourcePaths.sceneDataPath(FileUtils.getFileName(url));
		byte[] data = FileUtils.fetchBytes(url);
		SparseArray tags = parseTags(data, false, false);
		if (null != cachePath && cachePath.length() > 0) {
			// If the network gives no tags, the last cached copy is parsed instead. If it does
			// give tags, the raw bytes overwrite that copy. Read and write errors are ignored.
			if (tags.size() == 0) {
				try {
					FileInputStream fis = new FileInputStream(cachePath);
					ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
					byte[] buffer = new byte[1024];
					int i = -1;
					while ((i = fis.read(buffer)) != -1) {
						bos.write(buffer, 0, i);
					}
					fis.close();
					data = bos.toByteArray();
					tags = parseTags(data, false, false);
				} catch (Exception e) {
					;
				}
			} else {
				try {
					FileOutputStream fos = new FileOutputStream(cachePath);
					fos.write(data);
					fos.close();
				} catch (Exception e) {
					;
				}
			}
		}
		return tags;
	}

	/**
	 * Returns an empty array, never null. Keys are 0..n-1 in the order the records appear in the
	 * data.
	 */
	private static SparseArray parseTags(byte[] data, boolean hasKeyword, boolean hasFileSize) {
		SparseArray tags = new SparseArray();
		if (null == data || 0 == data.length) {
			return tags;
		}
		byte[] unsignedShort = new byte[2];
		byte[] unsignedInt = new byte[4];
		int index = 0;
		// skip ahead to the header: a marker byte 0..3 followed by a zero byte
		while (index + 3 < data.length) {
			byte marker = data[index + 2];
			if ((marker == 0 || marker == 2 || marker == 1 || marker == 3)
					&& data[index + 3] == 0) {
				break;
			}
			index++;
		}
		if (index >= data.length) {
			return tags;
		}

		try {
			// Multi-byte fields are copied into the buffer in reverse, with the first data byte
			// going into the last slot, before readShort or readInt is called.
			unsignedShort[1] = data[index++];
			unsignedShort[0] = data[index++];
			int size = FileUtils.readShort(unsignedShort);
			Arrays.fill(unsignedShort, (byte)0);
			// Record layout: short kind, int templateId, short inputMax, short extFlag, then an
			// optional keyword and an optional fileSize, then short imageWidth and short
			// imageHeight.
			for (int i = 0; i < size; i++) {
				unsignedShort[1] = data[index++];
				unsignedShort[0] = data[index++];
				int kind = FileUtils.readShort(unsignedShort);
				Arrays.fill(unsignedShort, (byte)0);

				unsignedInt[3] = data[index++];
				unsignedInt[2] = data[index++];
				unsignedInt[1] = data[index++];
				unsignedInt[0] = data[index++];
				int templateId = FileUtils.readInt(unsignedInt);
				Arrays.fill(unsignedInt, (byte)0);

				unsignedShort[1] = data[index++];
				unsignedShort[0] = data[index++];
				int inputMax = FileUtils.readShort(unsignedShort);
				Arrays.fill(unsignedShort, (byte)0);

				unsignedShort[1] = data[index++];
				unsignedShort[0] = data[index++];
				int extFlag = FileUtils.readShort(unsignedShort);
				Arrays.fill(unsignedShort, (byte)0);

				String keyword = "";
				// The keyword is a short byte count followed by that many GBK bytes. It is present
				// only when hasKeyword is set; the fileSize string below follows the same pattern
				// with hasFileSize.
				if (hasKeyword) {
					unsignedShort[1] = data[index++];
					unsignedShort[0] = data[index++];
					int byteCount = FileUtils.readShort(unsignedShort);
					Arrays.fill(unsignedShort, (byte)0);
					byte[] keywordBytes = new byte[byteCount];
					System.arraycopy(data, index, keywordBytes, 0, byteCount);
					keyword = new String(keywordBytes, "GBK");
					index += byteCount;
				}
				String fileSize = "";
				if (hasFileSize) {
					unsignedShort[1] = data[index++];
					unsignedShort[0] = data[index++];
					int extByteCount = FileUtils.readShort(unsignedShort);
					Arrays.fill(unsignedShort, (byte)0);
					byte[] fileSizeBytes = new byte[extByteCount];
					System.arraycopy(data, index, fileSizeBytes, 0, extByteCount);
					fileSize = new String(fileSizeBytes, "GBK");
					index += extByteCount;
				}

				unsignedShort[1] = data[index++];
				unsignedShort[0] = data[index++];
				int imageWidth = FileUtils.readShort(unsignedShort);
				Arrays.fill(unsignedShort, (byte)0);

				unsignedShort[1] = data[index++];
				unsignedShort[0] = data[index++];
				int imageHeight = FileUtils.readShort(unsignedShort);
				Arrays.fill(unsignedShort, (byte)0);

				MediaInfo tag = new MediaInfo();
				tag.setKind(kind);
				tag.setTemplateId(templateId);
				tag.setInputMax(inputMax);
				tag.setExtFlag(extFlag);
				tag.setKeyword(keyword);
				tag.setImageWidth(imageWidth);
				tag.setImageHeight(imageHeight);
				tag.setFileSize(fileSize);
				tags.put(tags.size(), tag);
			}
		} catch (Exception e) {
			;
		}
		return tags;
	}

	public static String buildTagUrl(Context context, int id, String key,
			String mode) {
		// If the key cannot be encoded, the result stays "", and downloadToFile passes that on as
		// the URL.
		String targetUrl = "";
		try {
			targetUrl = "http://" + ServerConfig.serverAddress + ":" + ServerConfig.port + "/tage?ch=4&q=" + URLEncoder.encode(key, "gbk")
					+ "&mode=" + mode + "&tid=" + id + "&uid=" + DeviceInfo.getUniqueKey(context) 
					+ "&v=" + DeviceInfo.getVersionCode(context);
			return targetUrl;
		} catch (Exception e) {
			;
		}
		return targetUrl;
	}

	/**
	 * request for a File
	 * @param context
	 * @param id
	 * @param key
	 * @param mode
	 * @param filename
	 * @param handler
	 * @param requestCode
	 * @return true if success
	 */
	public static boolean downloadToFile(Context context, int id, String key,
			String mode, String filename, Handler handler, int requestCode) {
		return FileUtils.downloadFileWithHeader(buildTagUrl(context, id, key, mode), filename, handler, requestCode);
	}
}
