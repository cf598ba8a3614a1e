/*
 * Argument-free callback with a single onDone method that returns nothing.
 */
package cn.alrotra.gt.activity.view.spinner;

public interface SimpleCallback {

    public abstract void onDone();
}
