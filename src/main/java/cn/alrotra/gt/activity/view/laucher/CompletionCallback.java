package cn.alrotra.gt.activity.view.laucher;

public abstract interface CompletionCallback
{

    abstract void onDone();
}
