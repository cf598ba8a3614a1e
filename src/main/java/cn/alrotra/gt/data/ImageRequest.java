package cn.alrotra.gt.data;

import android.graphics.drawable.BitmapDrawable;

/**
 * A width or height of zero or less loads the image at full size. The callback must be set before
 * loading.
 */
public final class ImageRequest {

	public String url;
	
	public String path;
	
	public int width;
	
	public int height;
	
	final ImageLoader loader;
	
	public boolean downloadFirst;
	
	public BitmapDrawable drawable;
	
	public ImageCallback callback;
	
	public ImageRequest(ImageLoader loader) {	
		this.loader = loader;
		downloadFirst = false;
	}
}
