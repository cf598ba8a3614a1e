/*
 * Holds one child's layout edges from the long-press snapshot, used as targets when items shift.
 */
package cn.alrotra.gt.activity.view.laucher;

public final class ItemBounds {
  public int bottom;
  public int left;
  public int right;
  public int top;

  final DragGridView outer;

  public ItemBounds(final DragGridView view) {
    outer = view;
  }
}
