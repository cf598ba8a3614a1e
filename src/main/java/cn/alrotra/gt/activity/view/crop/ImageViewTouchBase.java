/*
 * Image view that draws its bitmap through two matrices. A base matrix fits the holder's bitmap
 * into the view, centered and scaled at most 2x. A supplementary matrix holds user zoom and pan,
 * and their product is set as the image matrix. A bitmap set before the first layout is deferred
 * to onLayout. Zoom is capped at maxScale, and center() re-aligns the image after each zoom.
 * Subclasses drive movement through panBy, zoomTo and zoomToAnimated.
 */
package cn.alrotra.gt.activity.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

public abstract class ImageViewTouchBase extends ImageView
{

	public ImageViewTouchBase(Context context)
	{
		super(context);
		baseMatrix = new Matrix();
		suppMatrix = new Matrix();
		displayMatrix = new Matrix();
		matrixValues = new float[9];
		bitmapHolder = new BitmapHolder(null);
		viewWidth = -1;
		viewHeight = -1;
		handler = new Handler();
		pendingRunnable = null;
		// MATRIX scale type makes the view draw with the matrix given to setImageMatrix instead of
		// fitting the image itself.
		setScaleType(android.widget.ImageView.ScaleType.MATRIX);
	}

	public ImageViewTouchBase(Context context, AttributeSet set)
	{
		super(context, set);
		baseMatrix = new Matrix();
		suppMatrix = new Matrix();
		displayMatrix = new Matrix();
		matrixValues = new float[9];
		bitmapHolder = new BitmapHolder(null);
		viewWidth = -1;
		viewHeight = -1;
		handler = new Handler();
		pendingRunnable = null;
		setScaleType(android.widget.ImageView.ScaleType.MATRIX);
	}

	/**
	 * Builds the base fit: the holder's own matrix, then a uniform scale of at most 2 that fits
	 * the bitmap in the view, then a translation that centers it. Example: a 400x200 bitmap in a
	 * 1000x800 view gives min(min(2.5,2),min(4,2)) = 2, so it becomes 800x400 and moves by (100,
	 * 200).
	 */
	private void getProperBaseMatrix(BitmapHolder bitmapholder, Matrix matrix)
	{
		float viewWidth = getWidth();
		float viewHeight = getHeight();
		float bitmapWidth = bitmapholder.getWidth();
		float bitmapHeight = bitmapholder.getHeight();
		matrix.reset();
		float scaleRatio = Math.min(Math.min(viewWidth / bitmapWidth, 2.0F), Math.min(viewHeight / bitmapHeight, 2.0F));
		matrix.postConcat(bitmapholder.getMatrix());
		matrix.postScale(scaleRatio, scaleRatio);
		matrix.postTranslate((viewWidth - bitmapWidth * scaleRatio) / 2.0F, (viewHeight - bitmapHeight * scaleRatio) / 2.0F);
	}

	/**
	 * Returns the same shared Matrix instance each time, so callers must use it before the next
	 * call changes it.
	 */
	private Matrix getDisplayMatrix()
	{
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	protected void postTranslate(float deltaX, float deltaY)
	{
		suppMatrix.postTranslate(deltaX, deltaY);
	}

	/**
	 * scale is absolute zoom over the base fit. The supp matrix is multiplied by the ratio to the
	 * current scale, so going from 2 to 3 applies 1.5 about (centerX, centerY). Only the upper
	 * bound is clamped.
	 */
	protected void zoomTo(float scale, float centerX, float centerY)
	{
		if (scale > maxScale)
			scale = maxScale;
		float deltaScaler = scale / getScale();
		suppMatrix.postScale(deltaScaler, deltaScaler, centerX, centerY);
		setImageMatrix(getDisplayMatrix());
		center();
	}

	/**
	 * Shows the bitmap, turns on dithering for its drawable, and records the bitmap and rotation
	 * in bitmapHolder.
	 */
	private void setBitmapInternal(Bitmap bitmap, int rotation)
	{
		super.setImageBitmap(bitmap);
		Drawable drawable = getDrawable();
		if (drawable != null)
			drawable.setDither(true);
		Bitmap oldBitmap = bitmapHolder.getBitmap();
		bitmapHolder.setBitmap(bitmap);
		bitmapHolder.setRotation(rotation);
		if (oldBitmap != null && oldBitmap != bitmap && recycler != null)
		{
			Recycler oldRecycler = recycler;
			return;
		} else
		{
			return;
		}
	}

	public final void setBitmap(Bitmap bitmap)
	{
		BitmapHolder bitmapholder = new BitmapHolder(bitmap);
		setBitmapHolder(bitmapholder, true);
	}

	/**
	 * A true resetZoom clears the user's zoom and pan. maxScale is recomputed for the new bitmap.
	 */
	public final void setBitmapHolder(BitmapHolder bitmapholder, boolean resetZoom)
	{
		// A width of 0 means the view has no layout yet. Only the latest deferred call is kept,
		// since pendingRunnable is overwritten.
		if (getWidth() <= 0)
		{
			// not laid out yet; run again from onLayout
			pendingRunnable = new SetBitmapHolderRunnable(this, bitmapholder, resetZoom);
		} else
		{
			if (bitmapholder.getBitmap() != null)
			{
				getProperBaseMatrix(bitmapholder, baseMatrix);
				setBitmapInternal(bitmapholder.getBitmap(), bitmapholder.getRotation());
			} else
			{
				// Without a bitmap, the base becomes identity and the view is cleared.
				baseMatrix.reset();
				setImageBitmap(null);
			}
			// A true resetZoom drops any user zoom and pan; false keeps them over the new base fit.
			if (resetZoom)
				suppMatrix.reset();
			setImageMatrix(getDisplayMatrix());
			float scaleRatio = 1.0f;
			if (bitmapHolder.getBitmap() != null)
			{
				// maxScale is 4 times the larger ratio of bitmap size to the view size stored by
				// onLayout. Example: a 2000x1000 bitmap in a 1000x800 view gives max(2, 1.25)*4 =
				// 8. Without a bitmap it stays 1.
				float widthRatio = (float) bitmapHolder.getWidth() / (float) viewWidth;
				float heightRatio = (float) bitmapHolder.getHeight() / (float) viewHeight;
				scaleRatio = Math.max(widthRatio, heightRatio) * 4F;
			}
			maxScale = scaleRatio;
		}
	}

	/**
	 * Maps the bitmap bounds through the display matrix and shifts them. An axis smaller than the
	 * view is centered, and a larger axis is pulled so it leaves no gap at either edge.
	 */
	public final void center()
	{
		if (bitmapHolder.getBitmap() == null)
			return;
		Matrix matrix = getDisplayMatrix();
		RectF rect = new RectF(0.0F, 0.0F, bitmapHolder.getBitmap().getWidth(), bitmapHolder.getBitmap().getHeight());
		matrix.mapRect(rect);
		float height = rect.height();
		float width = rect.width();
		float shiftY = 0.0F;
		int availableHeight = getHeight();
		// Example: an image 300 tall with its top at 50 in a 500-tall view shifts by
		// (500-300)/2-50 = 50, ending at 100 to 400.
		if (height < availableHeight)
		{
			shiftY = (availableHeight - height) / 2.0F - rect.top;
		} else if (rect.top > 0.0F)
		{
			shiftY = -rect.top;
		} else if (rect.bottom < (float) availableHeight)
		{
			shiftY = (float) getHeight() - rect.bottom;
		}
		int availableWidth = getWidth();
		float shiftX = 0.0F;
		if (width < (float) availableWidth)
		{
			shiftX = (availableWidth - width) / 2.0F - rect.left;
		} else if (rect.left > 0.0F)
		{
			shiftX = -rect.left;
		} else if (rect.right < (float) availableWidth)
		{
			shiftX = (float) availableWidth - rect.right;
		}
		postTranslate(shiftX, shiftY);
		setImageMatrix(getDisplayMatrix());
	}

	/**
	 * Reads the x-scale entry of the supp matrix, which is the user zoom over the base fit. A
	 * value of 1 means no extra zoom.
	 */
	public final float getScale()
	{
		suppMatrix.getValues(matrixValues);
		return matrixValues[0];
	}

	protected final void panBy(float x, float y)
	{
		postTranslate(x, y);
		setImageMatrix(getDisplayMatrix());
	}

	protected final void zoomToAnimated(float targetScale, float targetX, float targetY)
	{
		// The step is one three-hundredth of the change, for example 0.01 when going from 1 to 4.
		// ZoomRunnable receives it with the start time and the start scale.
		float deltaScale = (targetScale - getScale()) / 300.0F;
		float oldScale = getScale();
		ZoomRunnable runnable = new ZoomRunnable(this, System.currentTimeMillis(), oldScale, deltaScale, targetX, targetY);
		handler.post(runnable);
	}

	public boolean onKeyDown(int i, KeyEvent keyevent)
	{
		boolean handled;
		// Back while zoomed in returns to the base fit about the view center and consumes the key.
		// Otherwise normal key handling applies.
		if (i == KeyEvent.KEYCODE_BACK && getScale() > 1.0F)
		{

			zoomTo(1.0F, ((float) getWidth()) / 2.0F, ((float) getHeight()) / 2.0F);
			handled = true;
		} else
		{
			handled = super.onKeyDown(i, keyevent);
		}
		return handled;
	}

	/**
	 * Records the view size, runs any deferred setBitmapHolder, and refits the base matrix so the
	 * bitmap follows size changes. The supp zoom and pan are kept.
	 */
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		viewWidth = right - left;
		viewHeight = bottom - top;
		Runnable pending = pendingRunnable;
		if (pending != null)
		{
			// Cleared before run() so that, if setBitmapHolder defers again, its new pending
			// runnable is not wiped.
			pendingRunnable = null;
			pending.run();
		}
		if (bitmapHolder.getBitmap() != null)
		{
			getProperBaseMatrix(bitmapHolder, baseMatrix);
			setImageMatrix(getDisplayMatrix());
		}
	}

	/**
	 * Routes direct bitmap sets through setBitmapInternal with rotation 0 so bitmapHolder matches
	 * what is shown. That method calls super, so there is no recursion.
	 */
	public void setImageBitmap(Bitmap bitmap)
	{
		setBitmapInternal(bitmap, 0);
	}

	/**
	 * Fit of the bitmap into the view, rebuilt on each layout and on each new bitmap.
	 */
	protected Matrix baseMatrix;
	/**
	 * User zoom and pan, applied after the base matrix.
	 */
	protected Matrix suppMatrix;
	private final Matrix displayMatrix;
	private final float matrixValues[];
	protected final BitmapHolder bitmapHolder;
	/**
	 * Set by onLayout, and -1 until the first layout.
	 */
	int viewWidth;
	int viewHeight;
	/**
	 * Upper bound for zoomTo, set in setBitmapHolder.
	 */
	float maxScale;
	protected Handler handler;
	private Runnable pendingRunnable;
	private Recycler recycler;
}
