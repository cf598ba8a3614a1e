/*
 * Owns one crop frame drawn over an image view. init copies the image-to-view matrix and the image
 * and frame rectangles. Every change to the frame in image pixels goes through updateRect to
 * recompute the screen rectangle before the view is invalidated. A touch handler calls hitTest to
 * pick a handle, then resize with screen-pixel drags, which move or grow the frame while keeping
 * it inside the image.
 */
package cn.alrotra.gt.activity.view.crop;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * A crop frame over an image. cropBounds is the frame in image pixels, cropRect the same frame on
 * screen through imageMatrix. hitTest gives 1 for a miss, 32 inside the frame, or the sum of the
 * edges near the point (2 left, 4 right, 8 top, 16 bottom).
 */
public final class CropOverlay
{
	/**
	 * Screen pixels on either side of an edge that still count as touching it.
	 */
	private static final float HIT_SLOP = 20f;
	private static final float MIN_SIZE = 25f;

	private final View view;
	private final Paint framePaint = new Paint();
	private final Paint shadePaint = new Paint();
	private CropMode mode = CropMode.None;
	private RectF imageBounds;

	public Rect cropRect;
	public RectF cropBounds;
	public Matrix imageMatrix;
	public boolean needsCenter;
	public boolean selected;

	public CropOverlay(View view)
	{
		this.view = view;
		framePaint.setColor(Color.WHITE);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(3f);
		shadePaint.setColor(0x88000000);
	}

	/**
	 * matrix maps image pixels to the view; imageRect is the whole image and crop the starting
	 * frame, both in image pixels. The frame is free: rotation and keepAspect are not used.
	 */
	public final void init(Matrix matrix, Rect imageRect, RectF crop, int rotation, boolean keepAspect)
	{
		// Copies are taken, so later changes to the caller's matrix or rectangles do not move the
		// frame until init runs again.
		this.imageMatrix = new Matrix(matrix);
		this.imageBounds = new RectF(imageRect);
		this.cropBounds = new RectF(crop);
		this.needsCenter = true;
		updateRect();
	}

	/**
	 * Must run after any change to cropBounds or imageMatrix, because draw and hitTest read only
	 * cropRect.
	 */
	public final void updateRect()
	{
		RectF mapped = new RectF(cropBounds);
		imageMatrix.mapRect(mapped);
		cropRect = new Rect(Math.round(mapped.left), Math.round(mapped.top), Math.round(mapped.right), Math.round(mapped.bottom));
	}

	/**
	 * The frame in whole image pixels, the part of the image a crop keeps.
	 */
	public final Rect getCropArea()
	{
		return new Rect((int) cropBounds.left, (int) cropBounds.top, (int) cropBounds.right, (int) cropBounds.bottom);
	}

	public final void setMode(CropMode mode)
	{
		if (this.mode != mode)
		{
			this.mode = mode;
			view.invalidate();
		}
	}

	public final void draw(Canvas canvas)
	{
		// The image outside the frame is shaded; the selected frame is drawn brighter.
		canvas.save();
		// DIFFERENCE clips the frame out, so the shade covers everything except the crop area.
		canvas.clipRect(cropRect, android.graphics.Region.Op.DIFFERENCE);
		canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), shadePaint);
		canvas.restore();
		framePaint.setAlpha(selected ? 255 : 128);
		canvas.drawRect(cropRect, framePaint);
	}

	public final int hitTest(float x, float y)
	{
		Rect r = cropRect;
		boolean vertical = y >= r.top - HIT_SLOP && y < r.bottom + HIT_SLOP;
		boolean horizontal = x >= r.left - HIT_SLOP && x < r.right + HIT_SLOP;
		int edges = 0;
		// Example with the frame at (100,100)-(300,300): the point (105,200) is within 20 of the
		// left edge and inside the vertical band, giving 2. The point (100,100) gives 2 | 8 = 10,
		// (200,200) gives 32, and (0,0) gives 1.
		if (vertical && Math.abs(x - r.left) < HIT_SLOP)
			edges |= 2;
		if (vertical && Math.abs(x - r.right) < HIT_SLOP)
			edges |= 4;
		if (horizontal && Math.abs(y - r.top) < HIT_SLOP)
			edges |= 8;
		if (horizontal && Math.abs(y - r.bottom) < HIT_SLOP)
			edges |= 16;
		if (edges == 0)
			edges = r.contains((int) x, (int) y) ? 32 : 1;
		return edges;
	}

	/**
	 * dx and dy are screen pixels; they are turned into image pixels before the frame moves or
	 * grows.
	 */
	public final void resize(int handle, float dx, float dy)
	{
		if (handle == 1)
			return;
		// Image pixels per screen pixel along each axis; a frame 400 px wide in the image and 200
		// px wide on screen gives 2.
		float scaleX = cropBounds.width() / cropRect.width();
		float scaleY = cropBounds.height() / cropRect.height();
		if (handle == 32)
		{
			move(dx * scaleX, dy * scaleY);
		} else
		{
			// 6 is left|right and 24 is top|bottom; a drag along an axis with no handle on it is
			// dropped.
			if ((handle & 6) == 0)
				dx = 0;
			if ((handle & 24) == 0)
				dy = 0;
			// Dragging the left or top edge outward gives a negative delta, so it is negated to
			// grow. For example, the left edge dragged 10 px left at scale 2 calls grow(20, 0) and
			// widens the frame by 40.
			grow(((handle & 2) != 0 ? -1 : 1) * dx * scaleX, ((handle & 8) != 0 ? -1 : 1) * dy * scaleY);
		}
	}

	private void move(float dx, float dy)
	{
		cropBounds.offset(dx, dy);
		// The frame stays inside the image.
		cropBounds.offset(Math.max(0, imageBounds.left - cropBounds.left), Math.max(0, imageBounds.top - cropBounds.top));
		cropBounds.offset(Math.min(0, imageBounds.right - cropBounds.right), Math.min(0, imageBounds.bottom - cropBounds.bottom));
		updateRect();
		view.invalidate();
	}

	/**
	 * Grows (or shrinks) the frame by dx on each side horizontally and dy vertically, keeping its
	 * center and its minimum size.
	 */
	private void grow(float dx, float dy)
	{
		RectF r = new RectF(cropBounds);
		// Growth is capped so the frame is at most as wide or tall as the image; shrinking is not
		// capped here.
		if (dx > 0 && r.width() + 2 * dx > imageBounds.width())
			dx = (imageBounds.width() - r.width()) / 2;
		if (dy > 0 && r.height() + 2 * dy > imageBounds.height())
			dy = (imageBounds.height() - r.height()) / 2;
		r.inset(-dx, -dy);
		if (r.width() < MIN_SIZE)
			r.inset(-(MIN_SIZE - r.width()) / 2, 0);
		if (r.height() < MIN_SIZE)
			r.inset(0, -(MIN_SIZE - r.height()) / 2);
		// Recentering may push a side past the image; the frame is then shifted back in without
		// changing its size.
		if (r.left < imageBounds.left)
			r.offset(imageBounds.left - r.left, 0);
		else if (r.right > imageBounds.right)
			r.offset(-(r.right - imageBounds.right), 0);
		if (r.top < imageBounds.top)
			r.offset(0, imageBounds.top - r.top);
		else if (r.bottom > imageBounds.bottom)
			r.offset(0, -(r.bottom - imageBounds.bottom));
		cropBounds.set(r);
		updateRect();
		view.invalidate();
	}
}
