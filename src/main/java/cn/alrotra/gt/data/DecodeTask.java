/*
 * Decodes one request on a pool thread, stores the drawable (possibly null) on it, and posts the
 * request to the loader's handler as message 0.
 */
package cn.alrotra.gt.data;

import android.os.Message;

final class DecodeTask implements Runnable {
	
	final ImageRequest request;
	
	final ImageLoader loader;
	
	DecodeTask(ImageLoader loader1, ImageRequest request1) {
		loader = loader1;
		request = request1;
	}
	
	@Override
	public final void run() {		
		ImageRequest request1 = request;
		ImageLoader loader1 = loader;
		request.drawable = ImageLoader.loadDrawable(request1);
		Message msg = loader.handler.obtainMessage(0, request);
		loader.handler.sendMessage(msg);
	}
	
}
