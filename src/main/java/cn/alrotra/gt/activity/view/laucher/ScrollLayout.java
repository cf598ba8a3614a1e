/*
 * Lays its children side by side, one per width, and pages between them horizontally with a
 * Scroller. It takes swipes from the child grids once movement passes the touch slop, unless
 * app.isSinaShare marks a drag in progress. On release a fast fling moves one page and a slow one
 * snaps to the nearest page. snapToPage keeps app.columnCount equal to the target page and tells
 * pageListener when it changes, and a short still touch reports a tap.
 */
package cn.alrotra.gt.activity.view.laucher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import cn.alrotra.gt.application.GTApplication;

public class ScrollLayout extends ViewGroup {
  private Scroller scroller;
  private int initialPage = 0;
  /**
   * Page the layout is on or settling to; set when a snap starts, not when it ends.
   */
  private int currentPage;
  private VelocityTracker velocityTracker;
  private float downX;
  private float downY;
  private long downTime;

  private GTApplication app;
  private OnPageChangedListener pageListener;
  private OnPagerTapListener tapListener;
  private int touchSlop;

  private static final int TOUCH_STATE_REST = 0;
  private static final int TOUCH_STATE_SCROLLING = 1;
  /**
   * Becomes SCROLLING once a swipe passes the slop or a touch lands mid-scroll, and returns to
   * REST on up or cancel.
   */
  private int touchState = TOUCH_STATE_REST;

  public ScrollLayout(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ScrollLayout(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    scroller = new Scroller(context);
    currentPage = initialPage;
    touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
  }

  public final void snapToPage(final int whichPage) {
    // Clamps into range: with 3 children, whichPage 5 becomes 2 and -1 becomes 0.
    int page = Math.max(0, Math.min(whichPage, getChildCount() - 1));

    // Already at the target offset, nothing happens, not even a listener call.
    if (getWidth() * page != getScrollX()) {
      final int distance = (getWidth() * page) - getScrollX();
      // Duration in ms is twice the distance: 480 px takes 960 ms.
      scroller.startScroll(getScrollX(), 0, distance, 0, Math.abs(distance) * 2);
      currentPage = page;
      // columnCount is updated and pageListener called only when the page differs from it.
      if (currentPage > app.columnCount) {
        app.columnCount = page;
        pageListener.onPageChanged();
      } else if (currentPage < app.columnCount) {
        app.columnCount = page;
        pageListener.onPageChanged();
      }
      invalidate();
    }
  }

  public final void setTapListener(final OnPagerTapListener listener) {
    tapListener = listener;
  }

  public final void setPageListener(final OnPageChangedListener listener) {
    pageListener = listener;
  }

  public final void setApp(final GTApplication a) {
    app = a;
  }

  @Override
  public void computeScroll() {
    if (scroller.computeScrollOffset()) {
      scrollTo(scroller.getCurrX(), scroller.getCurrY());
      postInvalidate();
    }
  }

  @Override
  public boolean onInterceptTouchEvent(final MotionEvent ev) {
    boolean intercept = false;
    // While a drag is active nothing is intercepted, so the grid keeps the gesture.
    if (!app.isSinaShare) {
      final int action = ev.getAction();
      // Once scrolling, later moves are taken without rechecking the slop.
      if (action == MotionEvent.ACTION_MOVE && touchState != TOUCH_STATE_REST) {
        intercept = true;
      } else {
        final float x = ev.getX();
        switch (action) {
          case MotionEvent.ACTION_DOWN:
            downX = x;
            // A touch landing during a running scroll is taken at once so the page can be caught.
            touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
            break;
          case MotionEvent.ACTION_MOVE:
            final int xDiff = (int) Math.abs(downX - x);
            if (xDiff > touchSlop) {
              touchState = TOUCH_STATE_SCROLLING;
            }
            break;
          case MotionEvent.ACTION_CANCEL:
          case MotionEvent.ACTION_UP:
            touchState = TOUCH_STATE_REST;
            break;
          default:
            break;
        }
        intercept = touchState != TOUCH_STATE_REST;
      }
    }
    return intercept;
  }

  @Override
  protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
    final int childCount = getChildCount();
    int childLeft = 0;

    View child;
    for (int i = 0; i < childCount; i++) {
      child = getChildAt(i);
      if (child.getVisibility() != View.GONE) {
        final int childWidth = child.getMeasuredWidth();
        // Children go left to right with no gap; GONE children take no space.
        child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
        childLeft += childWidth;
      }
    }
  }

  @Override
  protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    final int width = MeasureSpec.getSize(widthMeasureSpec);
    final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    // Both dimensions must be exact, since page offsets are multiples of the width.
    if (widthMode != MeasureSpec.EXACTLY) {
      throw new IllegalStateException("ScrollLayout only canmCurScreen run at EXACTLY mode!");
    }

    final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    if (heightMode != MeasureSpec.EXACTLY) {
      throw new IllegalStateException("ScrollLayout only can run at EXACTLY mode!");
    }

    final int count = getChildCount();
    for (int i = 0; i < count; i++) {
      // Each child gets the full specs, so every page is as wide as this layout.
      getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
    }
    // Re-applies the current page's offset after each measure, so the page stays in view when the
    // size changes.
    scrollTo(currentPage * width, 0);
  }

  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }
    velocityTracker.addMovement(event);
    final int action = event.getAction();
    final float x = event.getX();
    final float y = event.getY();

    switch (action) {
      case MotionEvent.ACTION_DOWN:
        if (!scroller.isFinished()) {
          scroller.abortAnimation();
        }
        downX = x;
        downY = y;
        downTime = event.getEventTime();
        break;

      case MotionEvent.ACTION_MOVE:
        // downX is reset each move, so deltaX is the step since the last event; positive scrolls
        // toward later pages.
        int deltaX = (int) (downX - x);
        downX = x;
        // Middle pages scroll both ways; page 0 only forward and the last page only back.
        if (currentPage > 0 && currentPage < getChildCount() - 1) {
          scrollBy(deltaX, 0);
        } else if (currentPage == 0 && deltaX > 0) {
          scrollBy(deltaX, 0);
        }

        if (currentPage == getChildCount() - 1 && deltaX < 0) {
          scrollBy(deltaX, 0);
        }
        break;

      case MotionEvent.ACTION_UP:
        final VelocityTracker velocityTracker = this.velocityTracker;
        velocityTracker.computeCurrentVelocity(1000);
        final int velocityX = (int) velocityTracker.getXVelocity();
        // Velocity is in px/s; beyond 600 either way one page is flung. Otherwise it rounds to the
        // nearest page: scrollX 700 at width 480 gives (700+240)/480 = 1.
        if (velocityX > 600 && currentPage > 0) {
          snapToPage(currentPage - 1);
        } else if (velocityX < -600 && currentPage < getChildCount() - 1) {
          snapToPage(currentPage + 1);
        } else {
          final int width = getWidth();
          snapToPage((getScrollX() + (width / 2)) / width);
        }
        if (this.velocityTracker != null) {
          this.velocityTracker.recycle();
          this.velocityTracker = null;
        }
        touchState = TOUCH_STATE_REST;

        // A short touch without much movement counts as a tap
        if (Math.abs(x - downX) < 5 && Math.abs(y - downY) < 5 && event.getEventTime() - downTime < 150 && app.isLoading) {
          tapListener.onTap();
        }
        break;

      case MotionEvent.ACTION_CANCEL:
        touchState = TOUCH_STATE_REST;
        break;
    }
    // Always consumes the event, so later moves of the gesture reach this method.
    return true;
  }
}
