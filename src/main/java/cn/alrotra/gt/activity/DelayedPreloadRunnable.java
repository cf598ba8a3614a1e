/*
 * Posted after a page change. When run, it starts the image-path task and the description task,
 * each as its own AsyncTask, for the position captured at creation.
 */
package cn.alrotra.gt.activity;

final class DelayedPreloadRunnable implements Runnable {

	final PageChangeListener listener;

	final int position;

	DelayedPreloadRunnable(PageChangeListener listener, int position) {
		this.listener = listener;
		this.position = position;
	}

	public final void run() {
		new DelayedFetchTask(listener.activity)
				.execute(new Integer[] { Integer.valueOf(position) });
		new DetailTextTask(listener.activity)
				.execute(new Integer[] { Integer.valueOf(position) });
	}

}
