package cn.alrotra.gt.database.model;

/**
 * Plain holder of one template record of the tag service. Setters store values unchecked, so zero
 * or negative values pass through as given, and no field depends on another.
 */
public final class MediaInfo {
	
	private String keyword;
	
	private String fileSize;
	
	private int kind;
	
	private int templateId;
	
	private int imageWidth;
	
	private int extFlag;
	
	private int inputMax;
	
	private int imageHeight;
	  
	public final int getKind() {
		return kind;
	}

	public final void setKind(int kind) {
		this.kind = kind;
	}

	public final void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public final int getTemplateId() {
		return templateId;
	}

	public final void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public final void setTemplateId(int templateId) {
		this.templateId = templateId;
	}

	public final int getInputMax() {
		return inputMax;
	}
	
	public final void setInputMax(int inputMax){
		this.inputMax = inputMax;
	}
	
	public final int getExtFlag() {
		return extFlag;
	}

	public final void setExtFlag(int extFlag) {
		this.extFlag = extFlag;
	}

	public final String getKeyword() {
		return keyword;
	}

	public final void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	public final int getImageWidth() {
		return imageWidth;
	}

	public final void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}

	public final int getImageHeight() {
		return imageHeight;
	}

	public final String getFileSize() {
		return fileSize;
	}

}
