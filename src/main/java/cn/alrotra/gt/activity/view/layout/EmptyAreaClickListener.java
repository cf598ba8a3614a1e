/*
 * Single-method callback; implementers get no view or position, only the fact of the click.
 */
package cn.alrotra.gt.activity.view.layout;

/**
 * 点击空白区域时的回调.
 */
public interface EmptyAreaClickListener
{
    void onEmptyAreaClick();
}
