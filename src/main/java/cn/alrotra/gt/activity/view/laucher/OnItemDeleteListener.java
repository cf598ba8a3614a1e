/*
 * Receives the position of an item the user asked to delete.
 */
package cn.alrotra.gt.activity.view.laucher;

public abstract interface OnItemDeleteListener
{

    abstract void onItemDelete(int position);
}
