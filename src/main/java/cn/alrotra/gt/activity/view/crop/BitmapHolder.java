/*
 * Wraps a bitmap with a display rotation, and reports the rotated size and a matrix that draws the
 * bitmap at that rotation.
 */
package cn.alrotra.gt.activity.view.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A bitmap with the rotation, in degrees, it is shown at. Width and height are those of the
 * rotated image.
 */
public final class BitmapHolder
{
	private Bitmap bitmap;
	private int rotation;

	public BitmapHolder(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}

	public final Bitmap getBitmap()
	{
		return bitmap;
	}

	public final void setBitmap(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}

	public final int getRotation()
	{
		return rotation;
	}

	public final void setRotation(int rotation)
	{
		// Keeps the sign: 450 becomes 90, and -90 stays -90. isSideways still treats -90 as
		// sideways, since (-90 / 90) % 2 is -1.
		this.rotation = rotation % 360;
	}

	private boolean isSideways()
	{
		return (rotation / 90) % 2 != 0;
	}

	public final int getWidth()
	{
		return isSideways() ? bitmap.getHeight() : bitmap.getWidth();
	}

	public final int getHeight()
	{
		return isSideways() ? bitmap.getWidth() : bitmap.getHeight();
	}

	/**
	 * Rotates about the bitmap's center, then moves the rotated image back to the origin.
	 */
	public final Matrix getMatrix()
	{
		Matrix matrix = new Matrix();
		if (bitmap != null && rotation != 0)
		{
			matrix.preTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
			matrix.postRotate(rotation);
			// Example: a 200x100 bitmap at 90 degrees has its center moved to the origin, is
			// turned, then is shifted by (50, 100), half of the rotated 100x200 size.
			matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
		}
		return matrix;
	}
}
