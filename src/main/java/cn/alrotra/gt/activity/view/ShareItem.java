/*
 * Plain holder for one share target: its name, icon resource and sort count.
 */
package cn.alrotra.gt.activity.view;

public final class ShareItem
{
	public int sortOrder;
	public int iconResId;
	public String shareName;
}
