/*
 * Implemented by code that wants to hear the state changes PLA_ListView reports.
 */
package cn.alrotra.gt.activity.view.waterfall.internal;

/**
 * Told when the list starts or stops moving: 0 idle, 1 dragged by the finger, 2 flinging.
 */
public interface ScrollStateListener {
	void onScrollStateChanged(int scrollState);
}
