/*
 * Starts a drag when a grid item is long-pressed. It first snapshots the bounds and views of every
 * page's children into the shared maps that DragGridView's reorder step reads and swaps. Then, for
 * items whose type is not "0", it records the start slot, captures the item's layout as a bitmap
 * and plays the zoom-out animation whose listener shows the floating preview.
 */
package cn.alrotra.gt.activity.view.laucher;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import cn.alrotra.gt.R;
import cn.alrotra.gt.database.model.ChiefFeature;

final class DragLongClickListener implements AdapterView.OnItemLongClickListener {
  final DragGridView outer;
  /**
   * Down event kept from install time; its coordinates place the preview.
   */
  final MotionEvent event;

  DragLongClickListener(final DragGridView view, final MotionEvent motionEvent) {
    outer = view;
    event = motionEvent;
  }

  @Override
  public final boolean onItemLongClick(final AdapterView parent, final View view, final int position, final long id) {
    outer.app.pageItemBounds.clear();
    outer.app.pageItemViews.clear();
    outer.app.countMap.clear();

    // Snapshot the bounds and views of every page's children
    for (int i = 0; i < outer.app.itemCount; i++) {
      SparseArray<ItemBounds> pageBounds = new SparseArray<ItemBounds>();
      SparseArray<View> pageViews = new SparseArray<View>();
      DragGridView gridView = outer.app.selectedList.get(i);
      for (int j = 0; j < gridView.getChildCount(); j++) {
        ItemBounds itemBounds = new ItemBounds(outer);
        View child = gridView.getChildAt(j);
        itemBounds.left = child.getLeft();
        itemBounds.top = child.getTop();
        itemBounds.right = child.getRight();
        itemBounds.bottom = child.getBottom();
        pageBounds.put(j, itemBounds);
        pageViews.put(j, child);
      }
      outer.app.pageItemBounds.put(i, pageBounds);
      outer.app.pageItemViews.put(i, pageViews);
    }

    // Items with type "0" still get snapshots but start no drag; returning true consumes the long
    // click either way.
    if (!"0".equals(((ChiefFeature) ((LauncherAdapter) outer.getAdapter()).getItem(position)).type)) {
      outer.app.isLoading = true;
      outer.dragStartListener.onDragStart();
      outer.app.isSinaShare = true;
      int x = (int) event.getX();
      int y = (int) event.getY();
      outer.dropPosition = position;
      outer.draggedPosition = position;
      outer.dragPosition = position;
      // countMap was cleared above, so this always records the start slot for the current page.
      if (outer.app.countMap.indexOfKey(outer.app.columnCount) < 0) {
        outer.app.countMap.put(outer.app.columnCount, outer.draggedPosition);
      }
      int i = outer.dragPosition;
      outer.dragContainer = (ViewGroup) outer.getChildAt(i - outer.getFirstVisiblePosition());
      RelativeLayout itemLayout = (RelativeLayout) outer.dragContainer.findViewById(R.id.rl_item_sns);
      // posX takes the item height and posY its width; the preview offset uses posY / 4.
      outer.app.posX = itemLayout.getHeight();
      outer.app.posY = itemLayout.getWidth();
      // Destroying and re-enabling the drawing cache makes getDrawingCache render the item as it
      // looks now.
      itemLayout.destroyDrawingCache();
      itemLayout.setDrawingCacheEnabled(true);
      Bitmap drawingCache = itemLayout.getDrawingCache();
      Bitmap bitmap = Bitmap.createBitmap(drawingCache);
      // Trims 2 px from top and left and 3 px from right and bottom; a 100x80 capture gives a
      // 95x75 preview.
      Bitmap preview = Bitmap.createBitmap(bitmap, 2, 2, bitmap.getWidth() - 5, bitmap.getHeight() - 5);
      outer.app.windowManager = (WindowManager) outer.getContext().getSystemService(Context.WINDOW_SERVICE);
      Animation zoomOut = AnimationUtils.loadAnimation(outer.getContext(), R.anim.drag_zoom_out);
      zoomOut.setAnimationListener(new DragImageAnimationListener(outer, x, y, preview));
      outer.dragContainer.startAnimation(zoomOut);
    }
    return true;
  }
}
