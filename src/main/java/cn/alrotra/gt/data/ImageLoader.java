/*
 * Loads image drawables on a fixed pool of two threads and delivers them through an ImageHandler
 * to each request's callback. load wraps a request in an EnqueueTask, which decodes immediately
 * or, while paused, parks it in pending. submitPending later hands parked requests to DecodeTasks.
 * The handler is built in the constructor with the default Handler constructor, so the
 * constructing thread needs a Looper, and callbacks run there. Tasks share paused, pending and
 * handler with this object.
 */
package cn.alrotra.gt.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import cn.alrotra.gt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader {

	private ExecutorService executor;
	
	private int threadCount;
	
	private Context context;
	
	public BitmapDrawable placeholder;
	
	List pending; 
	
	Handler handler;
	
	boolean paused;
	
	public ImageLoader(Context context) {
		this.threadCount = 2;
		this.paused = false;
		this.handler = new ImageHandler(this);
		this.context = context;
		executor = Executors.newFixedThreadPool(threadCount);
		pending = new ArrayList();
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.image_loading);		
		// Decoded once from the bundled loading image and exposed for callers to show while a
		// request is outstanding.
		placeholder = new BitmapDrawable(bitmap);
	}
		
	/**
	 * Positive width and height select a sampled decode; otherwise the whole file is loaded. Any
	 * exception yields null.
	 */
	private static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {
		Bitmap bitmap = null;
		try {
			if (reqWidth > 0 && reqHeight > 0) {
				bitmap = FileUtils.decodeSampledBitmap(path, reqWidth, reqHeight);
			} else {
				bitmap = FileUtils.loadBitmap(path);
			}
		} catch (Exception exception) {}
		return bitmap;
	}
	
	/**
	 * Returns null for a null request or filePath, and when the image still cannot be decoded after the
	 * download attempt.
	 */
	static BitmapDrawable loadDrawable(ImageRequest request) {
		BitmapDrawable drawable = null;
		if (request != null && request.filePath != null) {
			Bitmap bitmap = decodeBitmap(request.filePath, request.width, request.height);
			if (bitmap == null) {
				// not decodable yet: download it, then try decoding again
				boolean result = false;
				// downloadFirst chooses which FileUtils routine writes remoteUrl to filePath; a
				// failed download skips the second decode, so null is returned.
				if (request.downloadFirst) {
					result = FileUtils.downloadFileWithHeader(request.remoteUrl, request.filePath, null, -1);
				} else {
					result = FileUtils.downloadFile(request.remoteUrl, request.filePath, null);
				}
				if (result) {
					bitmap = decodeBitmap(request.filePath, request.width, request.height);
				}
				if (bitmap == null) {
					return null;
				}
			}
			drawable = new BitmapDrawable(bitmap);
		}
		return drawable;
	}

	/**
	 * Walks from the newest entry backwards, removing each after submitting it so earlier indices
	 * stay valid. With three entries it submits indices 2, 1 and 0. If paused turns true mid-loop,
	 * the rest stay queued.
	 */
	public final void submitPending() {
		for (int i = pending.size() - 1; ; i--) {
			if (i < 0 || paused) return;
			ImageRequest request = (ImageRequest) pending.get(i);
			executor.execute(new DecodeTask(this, request));
			pending.remove(i);
		}
	}
	
	/**
	 * avgLoading becomes EnqueueTask's maxSize, which caps the paused backlog at twice the larger
	 * of it and 15.
	 */
	public final void load(ImageRequest request, int avgLoading) {
		executor.execute(new EnqueueTask(this, request, avgLoading));
	}
	
	public final void setPaused(boolean paused) {
		this.paused = paused;
	}
}
