/*
 * Notified when a long press begins dragging an item.
 */
package cn.alrotra.gt.activity.view.laucher;

public interface OnDragStartListener {
  void onDragStart();
}
