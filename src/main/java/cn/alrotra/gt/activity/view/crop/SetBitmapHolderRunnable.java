/*
 * Captures the arguments of a setBitmapHolder call and replays them on the same view when run.
 */
package cn.alrotra.gt.activity.view.crop;

/**
 * Repeats a setBitmapHolder call that came before the view had a size.
 */
final class SetBitmapHolderRunnable implements Runnable
{
	private final ImageViewTouchBase view;
	private final BitmapHolder bitmapHolder;
	private final boolean reset;

	SetBitmapHolderRunnable(ImageViewTouchBase view, BitmapHolder bitmapHolder, boolean reset)
	{
		this.view = view;
		this.bitmapHolder = bitmapHolder;
		this.reset = reset;
	}

	public final void run()
	{
		// Calls the public method again, so all of its checks run anew now that the view may have
		// a size.
		view.setBitmapHolder(bitmapHolder, reset);
	}
}
