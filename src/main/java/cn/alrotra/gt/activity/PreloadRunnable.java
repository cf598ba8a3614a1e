/*
 * Starts image-path and description loads for the page the activity is showing when the runnable
 * runs, not when it was created.
 */
package cn.alrotra.gt.activity;

final class PreloadRunnable implements Runnable {

	final BlendSlideLoadTask task;

	PreloadRunnable(BlendSlideLoadTask task) {
		this.task = task;
	}

	public final void run() {
		new DelayedFetchTask(task.activity)
				.execute(new Integer[] { Integer.valueOf(task.activity.currentPosition) });
		new DetailTextTask(task.activity)
				.execute(new Integer[] { Integer.valueOf(task.activity.currentPosition) });
	}

}
