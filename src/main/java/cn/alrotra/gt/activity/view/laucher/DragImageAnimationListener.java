/*
 * Runs when the pick-up zoom on the pressed item ends: hides the item, removes any old preview,
 * and adds the captured bitmap as a floating, semi-transparent, non-touchable window at the press
 * point, shifted left by a quarter of the item width. DragGridView then moves this window on each
 * move event.
 */
package cn.alrotra.gt.activity.view.laucher;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;

final class DragImageAnimationListener implements Animation.AnimationListener {
  final DragGridView grid;
  final int startX;
  final int startY;
  final Bitmap bitmap;

  DragImageAnimationListener(final DragGridView gr, final int x, final int y, final Bitmap b) {
    grid = gr;
    startX = x;
    startY = y;
    bitmap = b;
  }

  @Override
  public final void onAnimationStart(final Animation animation) {
  }

  @Override
  public final void onAnimationRepeat(final Animation animation) {
  }

  @Override
	public final void onAnimationEnd(final Animation animation) {
    grid.dragContainer.setVisibility(View.GONE);
    grid.removeDragView();
    // New params each drag; DragGridView's move handler updates x, y and alpha on this same
    // object.
    grid.app.layoutParams = new WindowManager.LayoutParams();
    grid.app.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
    grid.app.layoutParams.x = startX - grid.app.posY / 4;
    grid.app.layoutParams.y = startY;
    grid.app.layoutParams.alpha = 0.6f;
    grid.app.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    grid.app.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
    // FLAG_NOT_TOUCHABLE lets touches pass through the preview so the grid keeps receiving the
    // drag gesture.
    grid.app.layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    grid.app.previewImage = new ImageView(grid.getContext());
    grid.app.previewImage.setImageBitmap(bitmap);
    grid.app.windowManager.addView(grid.app.previewImage, grid.app.layoutParams);
	}
}
