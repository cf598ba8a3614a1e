/*
 * Image view that draws crop overlays on top of the image and lets the user move or resize them by
 * touch. Each overlay keeps its own copy of the view's image matrix: pans in postTranslate, zooms
 * in zoomTo and layout in onLayout update each overlay's matrix and call updateRect. onTouchEvent
 * picks the first overlay hit on press, resizes it on each move while keeping it on screen, and on
 * release zooms to it. Touches are ignored while the hosting DealCropActivity is busy.
 */
package cn.alrotra.gt.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.alrotra.gt.activity.view.crop.CropMode;
import cn.alrotra.gt.activity.view.crop.CropOverlay;
import cn.alrotra.gt.activity.view.crop.ImageViewTouchBase;

import java.util.ArrayList;
import java.util.Iterator;

class CropImageView extends ImageViewTouchBase {
	ArrayList<CropOverlay> overlays = new ArrayList<CropOverlay>();
	/**
	 * The overlay being dragged, set on press and cleared on release; dragHandle keeps its hit
	 * code and touchX/touchY the last touch point, so each move passes only the step since the
	 * previous event.
	 */
	CropOverlay activeOverlay = null;
	int dragHandle;
	float touchX;
	float touchY;
	
	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Measures how far the crop rectangle sticks out past each side of the view and pans by that
	 * amount; a left or top overflow wins over the opposite side. Example: bounds.left 10 with
	 * getLeft 30 gives leftToRight 20, a pan of 20 to the right.
	 */
	private void keepInBounds(CropOverlay overlay) {
		Rect bounds = overlay.cropRect;
		int leftToRight = Math.max(0, getLeft() - bounds.left);
		int rightToLeft = Math.min(0, getRight() - bounds.right);
		int topToBottom = Math.max(0, getTop() - bounds.top);
		int bottomToTop = Math.min(0, getBottom() - bounds.bottom);
		if (leftToRight == 0) {
			leftToRight = rightToLeft;
		}
		if (topToBottom == 0) {
			topToBottom = bottomToTop;
		}
		if (leftToRight != 0 || topToBottom != 0) {
			panBy(leftToRight, topToBottom);
		}
	}
	
	private void zoomToOverlay(CropOverlay overlay) {
		Rect bounds = overlay.cropRect;
		float width = bounds.width();
		float height = bounds.height();
		// Aims for the rectangle to fill 60% of the view on its tighter axis. Example: a 200x100
		// rectangle in a 600x600 view gives min(1.8, 3.6) = 1.8, which is then multiplied by the
		// current scale and kept at least 1.
		float targetZoom = Math.min(getWidth() / width * 0.6f, getHeight() / height * 0.6f);
		targetZoom = Math.max(1.0f, targetZoom * getScale());
		// Zooms only when the target differs from the current scale by more than 10% of the
		// target, centring on the overlay's centre mapped through the image matrix into view
		// coordinates.
		if (Math.abs(targetZoom - getScale()) / targetZoom > 0.1) {
			float[] point = {overlay.cropBounds.centerX(), overlay.cropBounds.centerY()};
			getImageMatrix().mapPoints(point);
			zoomToAnimated(targetZoom, point[0], point[1]);
		}
		keepInBounds(overlay);
	}
	
	@Override
	final protected void postTranslate(float deltaX, float deltaY) {
		super.postTranslate(deltaX, deltaY);
		for (int i = 0; i < overlays.size(); i++) {
			CropOverlay overlay = overlays.get(i);
			// A pan is a relative step, so each overlay matrix gets the same delta; zoomTo and
			// onLayout instead copy the whole matrix.
			overlay.imageMatrix.postTranslate(deltaX, deltaY);
			overlay.updateRect();
		}
	}
	
	@Override
	final protected void zoomTo(float scale, float centerX, float centerY) {
		super.zoomTo(scale, centerX, centerY);
		for (Iterator<CropOverlay> overlayIter = overlays.iterator(); overlayIter.hasNext(); ) {
			CropOverlay overlay = overlayIter.next();
			overlay.imageMatrix.set(getImageMatrix());
			overlay.updateRect();
		}
	}
	
	/**
	 * add overlay
	 * 
	 * @param overlay
	 */
	public final void addOverlay(CropOverlay overlay) {
		overlays.add(overlay);
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < overlays.size(); i++) {
			CropOverlay overlay = overlays.get(i);
			overlay.draw(canvas);
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (bitmapHolder.getBitmap() != null) {
			for (Iterator<CropOverlay> overlayIter = overlays.iterator(); overlayIter.hasNext(); ) {
				CropOverlay overlay = overlayIter.next();
				overlay.imageMatrix.set(getImageMatrix());
				overlay.updateRect();
				if (overlay.needsCenter) {
					zoomToOverlay(overlay);
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean didHandle = true;
		// getContext is cast to DealCropActivity, so this view expects to live in that activity;
		// while its busy flag is set, the event is reported as unhandled.
		if (((DealCropActivity) getContext()).busy) {
			didHandle = false;
		} else {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					for (int i = 0; i < overlays.size(); i++) {
						CropOverlay overlay = overlays.get(i);
						int hitResult = overlay.hitTest(event.getX(), event.getY());
						// 1: nothing hit, 32: inside the crop rectangle
						if (hitResult != 1) {
							dragHandle = hitResult;
							activeOverlay = overlay;
							touchX = event.getX();
							touchY = event.getY();
							// Only the first overlay hit takes the touch; code 32 moves the whole
							// rectangle, and any other hit code grows it.
							activeOverlay.setMode(hitResult == 32 ? CropMode.Move : CropMode.Grow);
							break;
						}
					}
					break;
				}
				case MotionEvent.ACTION_UP: {
					if (null != activeOverlay) {
						zoomToOverlay(activeOverlay);
						activeOverlay.setMode(CropMode.None);
					}
					activeOverlay = null;
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					if (null != activeOverlay) {
						activeOverlay.resize(dragHandle, event.getX() - touchX, event.getY() - touchY);
						touchX = event.getX();
						touchY = event.getY();
						keepInBounds(activeOverlay);
					}
					break;
				}
			}
			
			// A second pass recentres the image on release, and during a move only while the scale
			// is exactly 1.
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_UP:
					center();
					break;
				case MotionEvent.ACTION_MOVE:
					if (getScale() == 1) {
						center();
					}
					break;
			}
		}
		// Returns true for every event while not busy, so the view keeps receiving the rest of the
		// gesture after ACTION_DOWN.
		return didHandle;
	}
}
