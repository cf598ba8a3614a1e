package cn.alrotra.gt.activity.view.crop;

/**
 * Takes back a bitmap the view no longer shows. The view keeps one but never calls it.
 */
public interface Recycler
{
}
