package cn.alrotra.gt.activity.view.laucher;

public abstract interface CompletionListener
{

    abstract void onDone();
}
