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

/**
 * Built per DOWN with that event, so the preview appears where the press began.
 */
final class DragLongClickListener implements AdapterView.OnItemLongClickListener {
  final DragGridView outer;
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
      SparseArray<ItemBounds> nameSparseArray = new SparseArray<ItemBounds>();
      SparseArray<View> urlSparseArray = new SparseArray<View>();
      DragGridView gridView = outer.app.selectedList.get(i);
      for (int j = 0; j < gridView.getChildCount(); j++) {
        ItemBounds itemBounds = new ItemBounds(outer);
        View childAt = gridView.getChildAt(j);
        itemBounds.left = childAt.getLeft();
        itemBounds.top = childAt.getTop();
        itemBounds.right = childAt.getRight();
        itemBounds.bottom = childAt.getBottom();
        nameSparseArray.put(j, itemBounds);
        urlSparseArray.put(j, childAt);
      }
      outer.app.pageItemBounds.put(i, nameSparseArray);
      outer.app.pageItemViews.put(i, urlSparseArray);
    }

    // Items whose type is "0" never start a drag. The long press is still consumed either way.
    if (!"0".equals(((ChiefFeature) ((LauncherAdapter) outer.getAdapter()).getItem(position)).type)) {
      outer.app.isLoading = true;
      outer.dragStartListener.onDragStart();
      outer.app.isSinaShare = true;
      int x = (int) event.getX();
      int y = (int) event.getY();
      outer.dropPosition = position;
      outer.draggedPosition = position;
      outer.dragPosition = position;
      if (outer.app.countMap.indexOfKey(outer.app.columnCount) < 0) {
        outer.app.countMap.put(outer.app.columnCount, outer.draggedPosition);
      }
      int i = outer.dragPosition;
      outer.dragContainer = (ViewGroup) outer.getChildAt(i - outer.getFirstVisiblePosition());
      RelativeLayout b = (RelativeLayout) outer.dragContainer.findViewById(R.id.rl_item_sns);
      // posX takes the item's height and posY its width; posY / 4 later offsets the preview.
      outer.app.posX = b.getHeight();
      outer.app.posY = b.getWidth();
      // Dropping the old cache makes the capture reflect the item's current state.
      b.destroyDrawingCache();
      b.setDrawingCacheEnabled(true);
      Bitmap bm = b.getDrawingCache();
      Bitmap bitmap = Bitmap.createBitmap(bm);
      // Trims 2 px from the left and top and 3 px from the right and bottom, so a 100 px wide
      // capture becomes 95 px covering 2..96.
      Bitmap createBitmap = Bitmap.createBitmap(bitmap, 2, 2, bitmap.getWidth() - 5, bitmap.getHeight() - 5);
      outer.app.windowManager = (WindowManager) outer.getContext().getSystemService(Context.WINDOW_SERVICE);
      Animation loadAnimation = AnimationUtils.loadAnimation(outer.getContext(), R.anim.drag_zoom_out);
      loadAnimation.setAnimationListener(new DragImageAnimationListener(outer, x, y, createBitmap));
      // The floating preview appears only once this zoom-out ends.
      outer.dragContainer.startAnimation(loadAnimation);
    }
    return true;
  }
}
