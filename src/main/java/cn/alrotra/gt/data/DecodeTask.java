package cn.alrotra.gt.data;

import android.os.Message;

/**
 * Loads a parked request and posts the result even if the loader has been paused again.
 */
final class DecodeTask implements Runnable {
	
	final ImageRequest request;
	
	final ImageLoader loader;
	
	DecodeTask(ImageLoader loader, ImageRequest request) {
		this.loader = loader;
		this.request = request;
	}
	
	@Override
	public final void run() {		
		request.drawable = ImageLoader.loadDrawable(request);
		Message msg = loader.handler.obtainMessage(0, request);
		loader.handler.sendMessage(msg);
	}
	
}
