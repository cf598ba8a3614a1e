/*
 * Receives start position, drop slot and pages moved when a drag ends.
 */
package cn.alrotra.gt.activity.view.laucher;

public interface OnMoveListener {
  void onMove(final int dragPosition, final int dropPosition, final int pageOffset);
}
