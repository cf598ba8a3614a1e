/*
 * Receives the loaded drawable, null when decoding and downloading fail.
 */
package cn.alrotra.gt.data;

import android.graphics.drawable.Drawable;

public interface ImageCallback {

	void onImageLoaded(Drawable drawable);
}
