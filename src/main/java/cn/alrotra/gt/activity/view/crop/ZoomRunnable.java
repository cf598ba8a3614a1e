/*
 * Animates a zoom by re-posting itself on the view's handler until 300 ms have passed.
 */
package cn.alrotra.gt.activity.view.crop;

/**
 * One step of an animated zoom: over 300 ms the scale goes from oldScale by deltaPerMs each
 * millisecond, around (centerX, centerY).
 */
final class ZoomRunnable implements Runnable
{
	private final ImageViewTouchBase view;
	private final long startTime;
	private final float oldScale;
	private final float deltaPerMs;
	private final float centerX;
	private final float centerY;

	ZoomRunnable(ImageViewTouchBase view, long startTime, float oldScale, float deltaPerMs, float centerX, float centerY)
	{
		this.view = view;
		this.startTime = startTime;
		this.oldScale = oldScale;
		this.deltaPerMs = deltaPerMs;
		this.centerX = centerX;
		this.centerY = centerY;
	}

	public final void run()
	{
		// Clamped so the last step lands exactly on oldScale + 300 * deltaPerMs. Zooming from 1 to
		// 2 gives a deltaPerMs of 1/300, so at 150 ms the scale is 1.5.
		float elapsed = Math.min(300f, System.currentTimeMillis() - startTime);
		view.zoomTo(oldScale + deltaPerMs * elapsed, centerX, centerY);
		if (elapsed < 300f)
		{
			// About 16 ms between steps, roughly one per frame at 60 Hz.
			view.handler.postDelayed(this, 16);
		}
	}
}
