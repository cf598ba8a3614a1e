/*
 * Notified, with no arguments, when the pager's page changes.
 */
package cn.alrotra.gt.activity.view.laucher;

public abstract interface OnPageChangedListener
{

    abstract void onPageChanged();
}
