/*
 * Holds one image being edited and a numbered undo/redo history of image file paths, all in static
 * state shared by every caller. showImage records a new image and trims later entries, goBack and
 * goForward move the position and decode the file stored there again, and clearAll resets
 * everything. The other methods scale the current bitmap for saving or thumbnails, draw text on a
 * bubble background into a bitmap, and encode JPEGs under a size cap.
 */
package cn.alrotra.gt.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import cn.alrotra.gt.R;

public final class BitmapCache {
	/*历史记录*/
	private static int position = 1;
	private static Map history = new HashMap();
	/*当前图片*/
	private static String currentPath;
	private static Bitmap currentBitmap;
	/*字体缓存*/
	private static Map typefaceCache = new HashMap();
	public static int maxWidth = 360;
	public static int maxHeight = 360;
	/*气泡图片*/
	public static final int[] bubbleIds = {
			R.id.bubble_poetry, R.id.bubble_letter, R.id.bubble_signature, R.id.bubble_poem, R.id.bubble_jewellery, R.id.bubble_beauty
	};
	public static final String[] fontUrls = {
			"http://app.company.example/cfg/fonts/Blackjack.ttf", "http://app.company.example/cfg/fonts/CenturyGothic.ttf",
			"http://app.company.example/cfg/fonts/QuartzRegular.ttf", "http://app.company.example/cfg/fonts/Stcaiyun.ttf",
			"http://app.company.example/cfg/fonts/Sthupo.ttf", "http://app.company.example/cfg/fonts/Jdfxs.ttf"};
	public static final int[] bubbleDrawables = {
			R.drawable.poetry, R.drawable.letter, R.drawable.signature, R.drawable.poem, R.drawable.jewellery,
			R.drawable.beauty
	};
	
	/**
	 * Shows an image and records it in the history; returns its history position.
	 */
	public static int showImage(String imagePath, Bitmap photo) {
		// i keeps the old position, so showing the same path again with a non-null photo changes
		// nothing and returns that position.
		int i = position;
		// A null photo forces a decode from disk even for the current path, and that still counts
		// as a new history step.
		if (!imagePath.equals(currentPath) || photo == null) {
			currentPath = imagePath;
			if (photo == null) {
				// Decoded toward 480x640; FileUtils.decodeSampledBitmap picks the sample size and
				// applies EXIF rotation.
				currentBitmap = FileUtils.decodeSampledBitmap(imagePath, 480, 640);
			} else {
				currentBitmap = null;
				currentBitmap = photo;
				System.gc();
			}
			
			// Empty history starts numbering again at 1; otherwise the new entry goes right after
			// the current position and replaces any map entry already stored under that key.
			if (history.isEmpty()) {
				position = 1;
			} else {
				position = position + 1;
			}
			i = position;
			history.put(String.valueOf(i), imagePath);
			
			// drop the entries after the new position
			int offset = history.size() - i;
			for (int j = offset; j > 0; j--) {
				FileUtils.deleteFile((String) history.get(String.valueOf(i + j)));
				history.remove(String.valueOf(i + j));
			}
			
			System.gc();
		}
		return i;
	}
	
	public static Bitmap getCurrentBitmap() {
		return currentBitmap;
	}
	
	/**
	 * Returns null when no image is shown; otherwise the current bitmap fitted inside width x
	 * height.
	 */
	public static Bitmap getScaledBitmap(float width, float height) {
		return scaleBitmap(currentBitmap, width, height);
	}
	
	/**
	 * Bundle keys: "text", "color", "bubble_id" (a background resource, -1 for none), "align_type"
	 * (1 left, 2 centre, 3 right, any other value keeps the TextView default) and "typeface_path"
	 * (a font file, empty or absent for the default).
	 */
	public static Bitmap renderTextBubble(Context context, Bundle bundle) {
		String str = bundle.getString("text");
		int color = bundle.getInt("color");
		int bubbleId = bundle.getInt("bubble_id", -1);
		int alignType = bundle.getInt("align_type");
		String typefacePath = bundle.getString("typeface_path");
		
		// 实际渲染
		TextView textView = new TextView(context);
		textView.setText(str);
		textView.setTextColor(color);
		textView.setTextSize(30.0f);
		if (typefacePath != null && typefacePath.length() > 0) {
			Typeface typeface;
			// Fonts are cached by file path, so each file is loaded once until clearAll empties
			// the cache.
			if (typefaceCache.containsKey(typefacePath)) {
				typeface = (Typeface) typefaceCache.get(typefacePath);
			} else {
				typeface = Typeface.createFromFile(typefacePath);
				typefaceCache.put(typefacePath, typeface);
			}
			textView.setTypeface(typeface);
		}
		switch (alignType) {
			case 1:
				textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				break;
			
			case 2:
				textView.setGravity(Gravity.CENTER);
				break;
			
			case 3:
				textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				break;
		}
		if (bubbleId != -1) {
			textView.setBackgroundResource(bubbleId);
		}
		
		// UNSPECIFIED specs let the view take its natural size from text and background; layout
		// must follow so getWidth and getHeight hold that size before the bitmap is created.
		textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
		                 View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(textView.getWidth(), textView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.translate(-textView.getScrollX(), -textView.getScrollY());
		textView.draw(canvas);
		
		// generate bitmap cache
		textView.setDrawingCacheEnabled(true);
		// copy(..., true) returns a separate mutable bitmap, so it stays usable after
		// destroyDrawingCache releases the cache.
		bitmap = textView.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
		textView.destroyDrawingCache();
		
		return bitmap;
	}
	
	/**
	 * Uses the smaller of the two axis ratios so the result fits inside width x height with its
	 * aspect kept. Example: 1000x500 into 480x640 gives min(0.48, 1.28) = 0.48 and a 480x240
	 * result. Smaller images are scaled up, and a ratio of exactly 1 returns the same object.
	 */
	private static Bitmap scaleBitmap(Bitmap bitmap, float width, float height) {
		if (bitmap == null) {
			return null;
		}
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		
		Matrix matrix = new Matrix();
		float scale = width / bitmapWidth;
		float verticalScale = height / bitmapHeight;
		if (scale > verticalScale) {
			scale = verticalScale;
		}
		if (scale != 1.0f) {
			matrix.postScale(scale, scale);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
		}
		return bitmap;
	}
	
	public static void saveJpeg(Bitmap bitmap, String path) {
		// Quality 100; any exception, including a failed open, is swallowed.
		try {
			FileOutputStream fos = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Encodes again from quality 100 downward one step at a time until the output is 32000 bytes
	 * or less. Example: if quality 100 gives 45000 bytes and quality 93 gives 31500, eight
	 * encodings run and the quality-93 bytes are returned.
	 */
	private static byte[] compressToLimit(Bitmap bitmap) {
		int quality = 100;
		ByteArrayOutputStream baos;
		byte[] bytes;
		boolean overflow;
		do {
			overflow = false;
			baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			bytes = baos.toByteArray();
			if (bytes.length > 32000) {
				quality--;
				overflow = true;
			}
		}
		while (overflow);
		
		try {
			baos.close();
		} catch (Exception e) {
		}
		
		return bytes;
	}
	
	public static byte[] getCompressedBytes(String path) {
		// Decodes toward 176x220 before applying the 32000-byte cap.
		Bitmap bitmap = FileUtils.decodeSampledBitmap(path, 176, 220);
		byte[] bytes = compressToLimit(bitmap);
		
		System.gc();
		return bytes;
	}
	
	public static void saveScaledTo(String path) {
		// Fits the current image into 480x640 and writes it as a quality-100 JPEG.
		Bitmap bitmap = scaleBitmap(currentBitmap, 480, 640);
		saveJpeg(bitmap, path);
		
		System.gc();
	}
	
	public static byte[] getThumbnailBytes() {
		// Same 176x220 fit as getCompressedBytes, but taken from the in-memory image.
		Bitmap bitmap = scaleBitmap(currentBitmap, 176, 220);
		byte[] bytes = compressToLimit(bitmap);
		
		System.gc();
		return bytes;
	}
	
	public static int goForward() {
		// Moves forward only when later entries exist and decodes that file from disk again; at
		// the last entry it returns the unchanged position.
		int size = history.size() - position;
		if (size > 0) {
			position = position + 1;
			currentPath = (String) history.get(String.valueOf(position));
			currentBitmap = null;
			currentBitmap = FileUtils.decodeSampledBitmap(currentPath, 480, 640);
			
			System.gc();
		}
		return position;
	}
	
	public static int goBack() {
		// Stops at entry 1; each step decodes the stored file again instead of keeping older
		// bitmaps.
		if (position > 1) {
			position = position - 1;
			currentPath = (String) history.get(String.valueOf(position));
			currentBitmap = null;
			currentBitmap = FileUtils.decodeSampledBitmap(currentPath, 480, 640);
			
			System.gc();
		}
		return position;
	}
	
	public static int getHistorySize() {
		return history.size();
	}
	
	public static String getCurrentPath() {
		return currentPath;
	}
	
	public static void clearAll() {
		// Only history files under the temp directory are deleted from disk, and the loop expects
		// keys 1..size to be present. Afterwards the position returns to 1 and the path to "", and
		// the bitmap and cached fonts are dropped.
		for (int i = 1; i <= history.size(); i++) {
			String path = (String) history.get(String.valueOf(i));
			if (path.startsWith(PathConstants.TMP_DIR)) FileUtils.deleteFile(path);
		}
		if (!history.isEmpty()) history.clear();
		position = 1;
		currentPath = "";
		currentBitmap = null;
		typefaceCache.clear();
		
		System.gc();
	}
}
