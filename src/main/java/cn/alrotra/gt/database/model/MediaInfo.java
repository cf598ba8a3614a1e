package cn.alrotra.gt.database.model;

/**
 * Plain holder of media properties. Setters store values unchecked, so zero or negative sizes,
 * counts and durations pass through as given, and no field depends on another.
 */
public final class MediaInfo {
	
	private String path;
	
	private String format;
	
	private int width;
	
	private int height;
	
	private int quality;
	
	private int frameCount;
	
	private int duration;
	
	private int scale;
	  
	public final int getWidth() {
		return width;
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	public final void setPath(String path) {
		this.path = path;
	}

	public final int getHeight() {
		return height;
	}

	public final void setFormat(String format) {
		this.format = format;
	}

	public final void setHeight(int height) {
		this.height = height;
	}

	public final int getDuration() {
		return duration;
	}
	
	public final void setDuration(int duration){
		this.duration = duration;
	}
	
	public final int getFrameCount() {
		return frameCount;
	}

	public final void setFrameCount(int frameCount) {
		this.frameCount = frameCount;
	}

	public final String getPath() {
		return path;
	}

	public final void setQuality(int quality) {
		this.quality = quality;
	}

	public final int getQuality() {
		return quality;
	}

	public final void setScale(int scale) {
		this.scale = scale;
	}

	public final int getScale() {
		return scale;
	}

	public final String getFormat() {
		return format;
	}

}
