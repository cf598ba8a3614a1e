/*
 * Tracks one item's shift toward an earlier slot: sets the grid's shifting flag on start, then
 * lays the item out at its target bounds and clears the flag on end, since the translation moves
 * only the drawing.
 */
package cn.alrotra.gt.activity.view.laucher;

import android.view.View;
import android.view.animation.Animation;

final class ShiftForwardAnimationListener implements Animation.AnimationListener {
  final DragGridView grid;
  final View child;
  final ItemBounds bounds;

  ShiftForwardAnimationListener(final DragGridView gridView, final View view, final ItemBounds b) {
    grid = gridView;
    child = view;
    bounds = b;
  }

  @Override
  public final void onAnimationStart(final Animation animation) {
    grid.shifting = true;
  }

  @Override
  public final void onAnimationRepeat(final Animation animation) {
  }

  @Override
  public final void onAnimationEnd(final Animation animation) {
    child.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
    grid.shifting = false;
  }
}
