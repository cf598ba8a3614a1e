package cn.alrotra.gt.activity.view.crop;

import android.graphics.Bitmap;

/**
 * Takes back a bitmap the view no longer shows.
 */
public interface Recycler
{
	public abstract void recycle(Bitmap bitmap);
}
