/*
 * Static helpers for local files and HTTP downloads. Image decoding samples down toward a
 * requested size and applies the EXIF rotation. The download methods stream into a ".tmp" sibling
 * and rename it into place only after success, reporting to an optional Handler with what 0
 * (total), 1 (bytes so far) and 2 (finished or failed). The other helpers delete, copy, read and
 * write files and read big-endian shorts and ints.
 */
package cn.alrotra.gt.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Covers deprecated members such as BitmapFactory.Options.inPurgeable used below.
 */
@SuppressWarnings(value = "deprecation")
public final class FileUtils {
	public static int readShort(byte[] byteArray) {
		// Big-endian unsigned 16-bit value from the first two bytes; {0x01, 0x02} gives 258.
		return (byteArray[0] &0xff) << 8 | byteArray[1] & 0xff;
	}

	public static Bitmap decodeSampledBitmap(String filePath, float reqWidth, float reqHeight) {
		// Getting the width and height of the image
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass only fills outWidth and outHeight, without allocating pixels.
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

		// Calculate inSampleSize
		options.inJustDecodeBounds = false;
		// The sample size is the smaller truncated ratio, so the tighter axis stays at least near
		// the request. Example: a 2000x3000 file with 480x640 gives ratios 4 and 4, sample 4 and
		// about 500x750. A ratio of 0 or 1 decodes at full size.
		int heightRatio = (int) (options.outHeight / reqHeight);
		int widthRatio = (int) (options.outWidth / reqWidth);
		options.inSampleSize = widthRatio <= heightRatio? widthRatio: heightRatio;
		// RGB_565 uses half the memory of ARGB_8888 and has no alpha.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;

		try {
			FileInputStream is = new FileInputStream(filePath);
			bitmap = BitmapFactory.decodeStream(is, null, options);
			is.close();
		} catch (Exception e) {
		}

		// Rotate
		int exifRotation = getExifRotation(filePath);
		if (exifRotation == 0 || exifRotation == 0) {
			return bitmap;
		}

		Matrix matrix = new Matrix();
		matrix.postRotate(exifRotation);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
	}

	/**
	 * delete files
	 */
	public static void deleteRecursively(File root) {
		// Children go first because File.delete fails on a non-empty directory.
		if (root.isDirectory()) {
			for (File child : root.listFiles()) {
				deleteRecursively(child);
			}
		}
		root.delete();
	}

	/**
	 * diff is added to today in days, so -7 removes files modified more than seven days ago; files
	 * whose path contains str go regardless of age. Directories are walked but never deleted.
	 */
	public static void deleteExpiredFiles(File root, String str, int diff) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, diff);
		if (root.isDirectory()) {
			for (File child : root.listFiles()) {
				deleteExpiredFiles(child, str, diff);
			}
		} else if (root.lastModified() < calendar.getTimeInMillis()
				|| (str != null && root.getPath().contains(str))) {
			root.delete();
		}
	}

	/**
	 * Copies the file orign to target.
	 */
	public static void copyFile(String target, String orign) {
		// target comes before orign. Copies in 256-byte chunks; a missing or non-file orign does
		// nothing, and IO errors are only printed.
		FileInputStream fis = null;
		FileOutputStream fos = null;
		byte[] buf = new byte[256];

		File orignFile = new File(orign);
		if (orignFile.exists() && orignFile.isFile()) {
			try {
				File targetFile = new File(target);
				fis = new FileInputStream(orignFile);
				fos = new FileOutputStream(targetFile);
				int len;
				while ((len = fis.read(buf, 0, 256)) > 0) {
					fos.write(buf, 0, len);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (fis != null) {
						fis.close();
					}

					if (fos != null) {
						fos.close();
					}
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Writes bys to the file target.
	 */
	public static void writeBytes(byte bys[], String target) {
		// Overwrites target; failures are ignored apart from closing the stream.
		FileOutputStream out = null;
		try {
			File fl = new File(target);
			out = new FileOutputStream(fl);
			out.write(bys);
		} catch (Exception e) {
			// 如果有异常,关闭
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (IOException e) {
			}
		}
	}

	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	public static boolean downloadFile(String netpath, String sdpath,
			Handler handler) {
		byte[] buffer = new byte[1024];
		int len = 0;
		String tmpPath = sdpath + ".tmp";

		try {
			URL url = new URL(netpath);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			InputStream is = conn.getInputStream();
			FileOutputStream fos = new FileOutputStream(tmpPath);
			int max = conn.getContentLength();
			if (handler != null)
				handler.handleMessage(handler.obtainMessage(0,
						Integer.valueOf(max)));
			int process = 0;
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				if (handler != null) {
					process += len;
					handler.handleMessage(handler.obtainMessage(1,
							Integer.valueOf(process)));
				}
			}
			if (handler != null) {
				handler.handleMessage(handler.obtainMessage(2));
			}
			fos.flush();
			fos.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (handler != null) {
				handler.handleMessage(handler.obtainMessage(2));
			}
			return false;
		}

		return renameFile(tmpPath, sdpath);
	}

	public static boolean downloadFileWithHeader(String netpath,
			String sdpath, Handler handler, int tag) {
		byte[] shortBytes = new byte[2];
		byte[] size = new byte[4];
		byte[] buffer = new byte[1024];
		String tmpPath = sdpath + ".tmp";

		try {
			URL url = new URL(netpath);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			InputStream is = conn.getInputStream();
			FileOutputStream fos = new FileOutputStream(tmpPath);

			ByteArrayOutputStream bops = new ByteArrayOutputStream();
			int j = 0;
			while (j < 6) {
				int x = is.read();
				if (x == -1)
					break;
				else {
					j++;
					bops.write(x);
				}
			}
			// headread
			byte[] head = bops.toByteArray();
			bops.close();

			shortBytes[1] = head[0];
			shortBytes[0] = head[1];
			Arrays.fill(shortBytes, (byte) 0);

			// bytes 2-5 hold the content length, little-endian
			size[3] = head[2];
			size[2] = head[3];
			size[1] = head[4];
			size[0] = head[5];
			// Example: header bytes 2-5 of 0x10 0x27 0x00 0x00 become size {0x00, 0x00, 0x27,
			// 0x10}, so max = 10000.
			int max = readInt(size);
			Arrays.fill(size, (byte) 0);

			if (handler != null)
				handler.handleMessage(handler.obtainMessage(0, tag, tag, Integer
						.valueOf(max)));
			int len = 0;
			int process = 0;
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				if (handler != null) {
					process += len;
					handler.handleMessage(handler.obtainMessage(1, tag, tag,
							Integer.valueOf(process)));
				}
			}
			if (handler != null) {
				handler.handleMessage(handler.obtainMessage(2));
			}
			fos.flush();
			fos.close();
			is.close();
		} catch (Exception e) {
			if (handler != null) {
				handler.handleMessage(handler.obtainMessage(2));
			}
			return false;
		}

		return renameFile(tmpPath, sdpath);
	}

	/**
	 * read all InputStream
	 */
	private static byte[] readStreamBytes(InputStream Inp) {
		// Reads one byte at a time until end of stream; returns null on an IO error.
		byte[] ret = null;
		try {
			ByteArrayOutputStream bops = new ByteArrayOutputStream();
			while (true) {
				int x = Inp.read();
				if (x == -1) {
					break;
				} else {
					bops.write(x);
				}
			}
			ret = bops.toByteArray();
			bops.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return ret;
	}

	/**
	 * load network file buffer
	 */
	public static byte[] fetchBytes(String url) {
		// Connect and read timeouts are 5 seconds. An error status makes getInputStream throw, so
		// it also yields null.
		InputStream Inp = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			Inp = conn.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("FileUtils", "getHtmlByteArray \t" + e.getMessage());
			return null;
		}

		return Inp == null ? null : readStreamBytes(Inp);
	}

	/**
	 * Only the header is decoded; the size is scaled so the width equals reqWidth. Example:
	 * 1000x800 with reqWidth 500 gives {500, 400}.
	 */
	public static int[] getImageSize(String path, float reqWidth) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		float orgWidth = opts.outWidth;
		float orgHeight = opts.outHeight;
		float ratio = reqWidth / orgWidth;
		int width = (int) (orgWidth * ratio);
		int height = (int) (orgHeight * ratio);

		int[] dim = { width, height };

		return dim;
	}

	/**
	 * Reads a big-endian int from the first four bytes.
	 */
	public static int readInt(byte[] p) {
		return (p[0] & 0xff) << 24 | (p[1] & 0xff) << 16 | (p[2] & 0xff) << 8
				| (p[3] & 0xff);
	}

	public static void deleteFile(String path) {
		// Deletes only regular files; directories and missing paths are left alone.
		try {
			File file = new File(path);
			if (file.exists()) {
				if (file.isFile()) {
					file.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static boolean renameFile(String fromPath, String toPath) {
		// Null or empty paths give false; otherwise the result is whatever File.renameTo reports.
		try {
			if (fromPath != null && fromPath.length() != 0 && toPath != null
					&& toPath.length() != 0) {
				File from = new File(fromPath);
				File to = new File(toPath);
				return from.renameTo(to);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Read String from file
	 */
	public static String readTextFile(String filePath) {
		FileInputStream is = null;
		// The buffer is sized from available() and filled by a single read, then decoded in the
		// platform default charset; any error returns "".
		try {
			is = new FileInputStream(filePath);
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			return new String(buffer);
		} catch (Exception e) {
			return "";
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Load Bitmap from file
	 */
	public static Bitmap loadBitmap(String filePath) {
		// Full-size decode with no sampling or rotation; null on failure.
		Bitmap mBitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;

		try {
			FileInputStream is = new FileInputStream(filePath);
			mBitmap = BitmapFactory.decodeStream(is, null, options);
			is.close();
		} catch (Exception e) {
		}

		return mBitmap;
	}

	/**
	 * getFileName
	 */
	public static String getFileName(String filepath) {
		int splitIndex = 0;
		// Returns the text after whichever separator, '/' or '\', comes last; a separator at index
		// 0 is ignored, so "/a.jpg" comes back whole. A null path throws.
		if (filepath != null && filepath.lastIndexOf("/") > 0
				&& filepath.lastIndexOf("\\") > 0) {
			if (filepath.lastIndexOf("\\") > filepath.lastIndexOf("/")) {
				splitIndex = filepath.lastIndexOf("\\") + 1;
			} else {
				splitIndex = filepath.lastIndexOf("/") + 1;
			}
		} else if (filepath.lastIndexOf("/") > 0) {
			splitIndex = filepath.lastIndexOf("/") + 1;
		} else if (filepath.lastIndexOf("\\") > 0) {
			splitIndex = filepath.lastIndexOf("\\") + 1;
		} else {
			splitIndex = 0;
		}
		return filepath.substring(splitIndex);
	}

	/**
	 * android rotation rule
	 * 
	 * @param filePath
	 * @return rotation
	 */
	private static int getExifRotation(String filePath) {
		try {
			// Maps EXIF orientations 6, 3 and 8 to 90, 180 and 270 degrees; every other value,
			// mirrored ones included, and any read error give 0.
			ExifInterface exif = new ExifInterface(filePath);
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, 1);
			int exifRotation = 0;
			switch (orientation) {
			case 6:
				exifRotation = 90;
				break;
			case 3:
				exifRotation = 180;
				break;
			case 8:
				exifRotation = 270;
				break;
			}
			return exifRotation;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
}
