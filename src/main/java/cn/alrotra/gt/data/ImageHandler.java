/*
 * Unwraps each message's ImageRequest and passes its drawable, possibly null, to that request's
 * callback on this handler's thread.
 */
package cn.alrotra.gt.data;

import android.os.Handler;
import android.os.Message;

final class ImageHandler extends Handler{

	final ImageLoader loader;
	
	ImageHandler(ImageLoader loader) {
		this.loader = loader;
	}
	
	@Override
	public final void handleMessage(Message message) {
		ImageRequest request = (ImageRequest) message.obj;
		request.callback.onImageLoaded(request.drawable);
	}
}
