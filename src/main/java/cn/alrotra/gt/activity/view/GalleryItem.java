/*
 * Holds one gallery entry's file path and its selection flag, which starts unselected.
 */
package cn.alrotra.gt.activity.view;

public final class GalleryItem {
	final LocalGalleryActivity activity;
	public String path; // 路径
	public boolean selected; // 是否选中

	public GalleryItem(LocalGalleryActivity activity) {
		this.activity = activity;
		this.selected = false;
	}
}
