package cn.alrotra.gt.data;

import android.graphics.drawable.BitmapDrawable;

/**
 * A width or height of zero or less loads the image at full size. The callback must be set before
 * loading.
 */
public final class ImageRequest {

	/** The local file that is decoded, and that a download writes to. */
	public String filePath;
	
	/** The remote address the image is downloaded from when filePath can't be decoded yet. */
	public String remoteUrl;
	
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
