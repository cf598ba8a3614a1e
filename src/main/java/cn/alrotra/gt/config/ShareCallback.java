/*
 * Single-method callback for signalling that a share has completed.
 */
package cn.alrotra.gt.config;

public interface ShareCallback {
	public void onShareComplete();
}
