/*
 * Draws a photo with a words overlay and can flatten the two into one bitmap. ImageTouchController
 * owns the overlay: the view passes every touch and every draw to it, and hands it new words as a
 * Bundle in applyWord. photo keeps the bitmap last passed to setImageBitmap, so compose gives the
 * controller that bitmap.
 */
package cn.alrotra.gt.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.view.ImageTouchController;

/**
 * The words screen's image: the photo drawn unscaled from the top left, with the words bubble
 * over it. One finger moves the bubble; the handle at its corner turns and sizes it.
 */
public class DealWordsView extends ImageView {
	private final ImageTouchController controller;
	private Bitmap photo;

	public DealWordsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		controller = new ImageTouchController(this);
		controller.setOverlayBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.words_handle));
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// Kept for compose, which needs the bitmap itself and not the view's drawable.
		photo = bm;
		super.setImageBitmap(bm);
	}

	/**
	 * Renders the words again: text, colour (an int), bubble (a drawable id, -1 for none),
	 * alignment (1 left, 2 centre, 3 right) and the font file (null for the default font).
	 */
	final void applyWord(String text, String color, String bubble, String align, String typefacePath) {
		// Null or empty text leaves the current words in place and skips the redraw.
		if (text == null || text.length() == 0) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("text", text);
		// Integer.parseInt throws NumberFormatException on a non-numeric colour, bubble or
		// alignment string, before restoreState runs.
		bundle.putInt("color", Integer.parseInt(color));
		bundle.putInt("bubble_id", Integer.parseInt(bubble));
		bundle.putInt("align_type", Integer.parseInt(align));
		bundle.putString("typeface_path", typefacePath);
		controller.restoreState(getContext(), bundle);
		invalidate();
	}

	/**
	 * The photo with the words drawn where they stand now.
	 */
	final Bitmap compose() {
		return controller.composeBitmap(photo);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawn after super.onDraw, so the words lie over the photo.
		controller.draw(canvas, true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		controller.onTouchEvent(event);
		// Returning true keeps the move and up events of each gesture coming to this view.
		return true;
	}
}
