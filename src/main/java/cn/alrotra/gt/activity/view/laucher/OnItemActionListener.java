package cn.alrotra.gt.activity.view.laucher;

public abstract interface OnItemActionListener
{

    abstract void onItemClick(int position);
}
