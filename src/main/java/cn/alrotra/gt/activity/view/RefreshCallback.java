/*
 * Declares one no-argument callback, onRefresh, for implementers to run.
 */
package cn.alrotra.gt.activity.view;

public interface RefreshCallback {
    void onRefresh();
}
