/*
 * Notified, with no arguments, when the pager is tapped.
 */
package cn.alrotra.gt.activity.view.laucher;

public abstract interface OnPagerTapListener
{

    abstract void onTap();
}
