/*
 * Handles drag-and-drop reordering of items on one page of a multi-page grid, with all pages
 * sharing drag state through the app object. On each down, a DragLongClickListener is installed; a
 * long press through it snapshots every page's child bounds and views and starts the floating
 * preview. onTouchEvent then moves the preview, switches pages after the finger rests near an
 * edge, and, at most every eleventh move event while no shift animation runs, slides the items
 * between the old and new slot. On up or cancel, finishDrag reports the move through moveListener
 * and the shared snapshots and countMap are cleared.
 */
package cn.alrotra.gt.activity.view.laucher;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;

import cn.alrotra.gt.application.GTApplication;

/**
 * One page of a draggable launcher grid; all pages share drag state through app. previewImage is
 * the floating copy; pageItemBounds and pageItemViews hold per-page snapshots of child bounds and views;
 * countMap holds each page's current slot for the dragged item.
 */
public final class DragGridView extends GridView implements Cloneable {
  /**
   * Child view being dragged, set on long press; the pick-up animation hides it and finishDrag
   * shows it again.
   */
  ViewGroup dragContainer;
  OnDragStartListener dragStartListener;

  private OnMoveListener moveListener;
  private OnPageSelectedListener pageSelectListener;
  private OnTapListener clickListener;

  GTApplication app;

  /**
   * Pages moved away from the starting page during this drag; pageOffset * app.selectedIndex is
   * subtracted from x to map touches onto the shown page. finishDrag resets it to 0.
   */
  int pageOffset;
  /**
   * Adapter position where the drag started, passed unchanged to moveListener.
   */
  int dragPosition;
  /**
   * Set from draggedPosition on drop and passed to moveListener as the drop slot.
   */
  int dropPosition;
  /**
   * Slot the dragged item currently holds on the shown page, mirrored in app.countMap; -1 before
   * any drag.
   */
  int draggedPosition;
  /**
   * Consecutive move events spent near an edge; above 10 a page switch is tried.
   */
  int edgeCount;
  /**
   * Move events since the last reorder check; the check runs only once this exceeds 10.
   */
  int reorderMoveCount;

  private float downX;
  private float downY;

  private long downTime;

  /**
   * True while a shift animation runs; blocks new reorders until an animation ends.
   */
  boolean shifting;

  private SparseBooleanArray visibleFlags;
  boolean pending;

  public DragGridView(final Context context) {
    super(context);
    shifting = false;
    draggedPosition = -1;
    reorderMoveCount = 0;
    edgeCount = 0;
    visibleFlags = new SparseBooleanArray();
    pending = false;
  }

  @Override
  public final boolean onInterceptTouchEvent(final MotionEvent event) {
    int action = event.getAction();
    boolean intercept = false;
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        // A new touch while a preview is still shown removes it and refreshes every page's adapter
        // so the grids redraw from data.
        if (app.previewImage != null) {
          app.windowManager.removeView(app.previewImage);
          app.previewImage = null;

          for (int i = 0; i < app.selectedList.size(); i++) {
              ((LauncherAdapter) app.selectedList.get(i).getAdapter()).notifyDataSetChanged();
          }
        }
        // A fresh listener per down keeps this event, so a later long press places the preview at
        // the press point.
        setOnItemLongClickListener(new DragLongClickListener(this, event));
        intercept = super.onInterceptTouchEvent(event);
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // Same cleanup as the up path in onTouchEvent, for when the gesture ends while the parent
        // still sees it.
        if (app.previewImage != null) {
          removeDragView();
          finishDrag();
          shifting = false;
          app.pageItemBounds.clear();
          app.pageItemViews.clear();
          app.countMap.clear();
        }
        intercept = super.onInterceptTouchEvent(event);
        break;
      default:
        intercept = super.onInterceptTouchEvent(event);
        break;
    }
    return intercept;
  }

  @Override
  public final boolean onTouchEvent(final MotionEvent event) {
    int targetSlot = -1;
    int x = (int) event.getX();
    int y = (int) event.getY();
    int action = event.getAction();

    // Without an active drag only tap detection runs: under 5 px of movement each way, under 150
    // ms, over no item and only while app.isLoading is set.
    if (app.previewImage == null || dragPosition == -1) {
      switch (action) {
        case MotionEvent.ACTION_DOWN:
          downX = x;
          downY = y;
          downTime = event.getEventTime();
          break;
        case MotionEvent.ACTION_UP:
          if (Math.abs(x - downX) < 5 && Math.abs(y - downY) < 5 && event.getEventTime() - downTime < 150
                  && pointToPosition(x - (pageOffset * app.selectedIndex), y) < 0 && app.isLoading) {
            clickListener.onTap();
          }
          break;
        default:
          break;
      }
    } else {
      switch (action) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
          removeDragView();
          finishDrag();
          shifting = false;
          app.pageItemBounds.clear();
          app.pageItemViews.clear();
          app.countMap.clear();
          break;
        case MotionEvent.ACTION_MOVE:
          if (app.previewImage != null) {
            app.layoutParams.alpha = 0.6f;
            // Preview sits a quarter of the item width (app.posY) left of the finger, shifted back
            // by pageOffset multiples of app.selectedIndex; e.g. x=500, posY=120, pageOffset=1,
            // selectedIndex=480 gives 500-30-480 = -10.
            app.layoutParams.x = (x - app.posY / 4) - (pageOffset * app.selectedIndex);
            app.layoutParams.y = y;
            app.windowManager.updateViewLayout(app.previewImage, app.layoutParams);
          }
          // Switch pages after the item has been held near an edge for a number of move events
          if (pageOffset > 0) {
            // && binds tighter than ||, so edgeCount resets when x is clear of both edges, or
            // whenever app.isShared is set; otherwise it grows. Right edge: x+20 >=
            // (pageOffset+1)*selectedIndex - 30*scale; left edge: x <= pageOffset*selectedIndex.
            if (!(x + 20 >= ((pageOffset + 1) * app.selectedIndex) - (30.0f * app.scale)) && x > (pageOffset * app.selectedIndex) || app.isShared) {
              edgeCount = 0;
            } else {
              edgeCount++;
            }
            if (edgeCount > 10) {
              edgeCount = 0;
              // At the right edge the next page is shown if one exists; its countMap entry starts
              // at slot 0 when missing.
              if (x + 20 >= ((pageOffset + 1) * app.selectedIndex) - (30.0f * app.scale) && app.columnCount < app.itemCount - 1) {
                app.isShared = true;
                pageSelectListener.onPageSelected(++app.columnCount);
                pageOffset++;
                if (app.countMap.indexOfKey(app.columnCount) < 0) {
                  app.countMap.put(app.columnCount, 0);
                }
              } else if (x <= (pageOffset * app.selectedIndex) && app.columnCount > 0) {
                // Going back, a missing countMap entry starts at the page's last child.
                app.isShared = true;
                pageSelectListener.onPageSelected(--app.columnCount);
                pageOffset--;
                if (app.countMap.indexOfKey(app.columnCount) < 0) {
                  app.countMap.put(app.columnCount, app.selectedList.get(app.columnCount).getChildCount() - 1);
                }
              }
            }
          } else {
            // Same as the branch above, except that a leftward switch here also needs
            // app.columnCount above 1.
            if (!(x + 20 >= ((pageOffset + 1) * app.selectedIndex) - (30.0f * app.scale)) && x > (pageOffset * app.selectedIndex) || app.isShared) {
              edgeCount = 0;
            } else {
              edgeCount++;
            }
            if (edgeCount > 10) {
              edgeCount = 0;
              if (x + 20 >= ((pageOffset + 1) * app.selectedIndex) - (30.0f * app.scale) && app.columnCount < app.itemCount - 1) {
                app.isShared = true;
                pageSelectListener.onPageSelected(++app.columnCount);
                pageOffset++;
                if (app.countMap.indexOfKey(app.columnCount) < 0) {
                  app.countMap.put(app.columnCount, 0);
                }
              } else if (x <= (pageOffset * app.selectedIndex) && app.columnCount > 0 && app.columnCount > 1) {
                app.isShared = true;
                pageSelectListener.onPageSelected(--app.columnCount);
                pageOffset--;
                if (app.countMap.indexOfKey(app.columnCount) < 0) {
                  app.countMap.put(app.columnCount, app.selectedList.get(app.columnCount).getChildCount() - 1);
                }
              }
            }
          }
          // Reordering is throttled: it runs on the eleventh move since the last check and only
          // while no shift animation is running.
          reorderMoveCount++;
          if (shifting || reorderMoveCount <= 10) {
            return super.onTouchEvent(event);
          }
          reorderMoveCount = 0;
          draggedPosition = app.countMap.get(app.columnCount);
          DragGridView targetGrid = app.selectedList.get(app.columnCount);
          // pointToPosition gives -1 over no item, and then nothing moves.
          int targetPosition = targetGrid.pointToPosition(x - (pageOffset * app.selectedIndex), y);
          if (targetPosition == -1) {
            return super.onTouchEvent(event);
          }
          View dragChild = targetGrid.getChildAt(targetPosition - getFirstVisiblePosition());
          // Maps the hit view to its slot in pageItemViews, which tracks where views sit after
          // earlier shifts rather than their adapter order.
          targetSlot = app.pageItemViews.get(app.columnCount).indexOfValue(dragChild);
          // Slots 0 and 1 of page 1 take no drop; finishDrag skips the move for them as well.
          if (app.columnCount == 1 && targetSlot <= 1) {
            return super.onTouchEvent(event);
          } else if (pageOffset > 0) {
            // After moving to a later page its first child is hidden; after moving to an earlier
            // page its last child is.
            targetGrid.getChildAt(0).setVisibility(View.GONE);
          } else if (pageOffset < 0) {
            targetGrid.getChildAt(targetGrid.getChildCount() - 1).setVisibility(View.GONE);
          }
          long delay = 0L;
          // Shift the items between the old and new position one slot, staggered by 50 ms
          if (draggedPosition > targetSlot) {
            // Each view in between slides one slot toward the old position, and pageItemViews is swapped
            // so views keep matching slots. Dragging from 5 to 2 moves the views in slots 4, 3 and
            // 2 into slots 5, 4 and 3.
            for (int i = draggedPosition - 1; i >= targetSlot; i--) {
              View child = app.pageItemViews.get(app.columnCount).get(i);
              ItemBounds itemBounds = app.pageItemBounds.get(app.columnCount).get(i + 1);
              ShiftBackAnimationListener animationListener = new ShiftBackAnimationListener(this,
                      child, itemBounds);
              animateTo(child, itemBounds.left - child.getLeft(), itemBounds.top - child.getTop(), delay, animationListener);
              delay += 50;
              app.pageItemViews.get(app.columnCount).put(i, app.pageItemViews.get(app.columnCount).get(i + 1));
              app.pageItemViews.get(app.columnCount).put(i + 1, child);
            }
          } else if (draggedPosition < targetSlot) {
            // Mirrors the branch above: dragging from 2 to 5 moves the views in slots 3, 4 and 5
            // into slots 2, 3 and 4.
            for (int i = draggedPosition + 1; i <= targetSlot; i++) {
              View child = app.pageItemViews.get(app.columnCount).get(i);
              ItemBounds itemBounds = app.pageItemBounds.get(app.columnCount).get(i - 1);
              ShiftForwardAnimationListener animationListener = new ShiftForwardAnimationListener(this, child,
                      itemBounds);
              animateTo(child, itemBounds.left - child.getLeft(), itemBounds.top - child.getTop(), delay, animationListener);
              delay += 50;
              app.pageItemViews.get(app.columnCount).put(i, app.pageItemViews.get(app.columnCount).get(i - 1));
              app.pageItemViews.get(app.columnCount).put(i - 1, child);
            }
          }
          // countMap keeps the item's slot per page, so returning to a page resumes from there.
          draggedPosition = targetSlot;
          app.countMap.put(app.columnCount, draggedPosition);
          break;
        default:
          break;
      }
    }
    return super.onTouchEvent(event);
  }

  /**
   * Shows the original item again and commits the move, unless it lands in page 1 slots 0 or 1.
   * Every drop goes to moveListener, which moves the item in the scene list and saves the places;
   * after a same-page drop all pages refresh as well. pageOffset is reset to 0.
   */
  private void finishDrag() {
    // Clearing isSinaShare lets ScrollLayout intercept swipes again.
    app.isSinaShare = false;
    dragContainer.setVisibility(View.VISIBLE);
    if (app.columnCount == 1 && draggedPosition <= 1) {
      pageOffset = 0;
      return;
    }
    dropPosition = draggedPosition;
    if (pageOffset != 0) {
      moveListener.onMove(dragPosition, dropPosition, pageOffset);
    } else {
      moveListener.onMove(dragPosition, dropPosition, pageOffset);
      for (int i = 0; i < app.selectedList.size(); i++) {
          ((LauncherAdapter) app.selectedList.get(i).getAdapter()).notifyDataSetChanged();
      }
    }
    pageOffset = 0;
  }

  /**
   * Plays a 400 ms overshooting translation by (x, y) after delay ms; the listener then lays the
   * view out at its target, since a view animation moves only the drawing.
   */
  private static void animateTo(final View v, final int x, final int y, final long delay, final Animation.AnimationListener listener) {
    TranslateAnimation animation = new TranslateAnimation(0.0f, x, 0.0f, y);
    animation.setInterpolator(new OvershootInterpolator());
    animation.setDuration(400L);
    animation.setStartOffset(delay);
    animation.setAnimationListener(listener);
    v.startAnimation(animation);
  }

  /**
   * Does nothing when no preview is shown, so the up and cancel paths can both call it.
   */
  final void removeDragView() {
    if (app.previewImage != null) {
      app.windowManager.removeView(app.previewImage);
      app.previewImage = null;
    }
  }

  public final void setClickListener(final OnTapListener tapListener) {
    clickListener = tapListener;
  }

  public final void setMoveListener(final OnMoveListener listener) {
    moveListener = listener;
  }

  public final void setDragStartListener(final OnDragStartListener listener) {
    dragStartListener = listener;
  }

  public final void setPageSelectListener(final OnPageSelectedListener listener) {
    pageSelectListener = listener;
  }

  /**
   * Every touch path reads app, so this must be set before the first touch.
   */
  public final void setApp(final GTApplication a) {
    app = a;
  }
}
