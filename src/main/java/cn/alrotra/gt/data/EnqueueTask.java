/*
 * Submitted by ImageLoader.load; decodes at once unless the loader is paused, in which case the
 * request waits in the loader's pending list.
 */
package cn.alrotra.gt.data;

import android.os.Message;

final class EnqueueTask implements Runnable {
	
	final ImageRequest request;
	
	final int maxSize;
	
	final ImageLoader loader;
	
	EnqueueTask(ImageLoader loader, ImageRequest request, int maxSize) {
		this.loader = loader;
		this.request = request;
		this.maxSize = maxSize;
	}
	
	@Override
	public final void run() {
		if (!loader.paused) {
			request.drawable = ImageLoader.loadDrawable(request);
			Message message = loader.handler.obtainMessage(0, request);
    		loader.handler.sendMessage(message);
		} else {
			// while paused, queue the request and trim the backlog
			loader.pending.add(request);
			int maxQueue = maxSize;
			if (maxQueue < 15) {
				maxQueue = 15;
			}
			// Trims to twice maxQueue entries, removing indices from the excess down to 1 and
			// keeping index 0: with maxQueue 15 and 35 pending, indices 5..1 go.
			for (int i = loader.pending.size() - maxQueue * 2; i > 0 && i < loader.pending.size(); i--) {
				loader.pending.remove(i);
			}
		}
	}
}
