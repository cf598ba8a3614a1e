/*
 * Side-menu container: left and right menu views sit behind a full-screen content view. A menu is
 * revealed by scrolling the content, with negative scrollX for the left menu and positive for the
 * right. A screen-sized shadow layer follows the content, so a 20 px strip of it shows beside the
 * content's edge. onInterceptTouchEvent decides when a horizontal drag starts. onTouchEvent moves
 * the content with the finger and, on release, settles it open or closed by velocity and
 * half-width. Scroller animations advance frame by frame in computeScroll. setContent must run
 * before any toggle or touch handling, since both read contentView.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class SlidingMenu extends RelativeLayout
{
    private Context context;

    /**
     * Minimum finger travel, in pixels, before a horizontal move counts as a drag.
     */
    private int touchSlop;
    private Display display;
    private int screenWidth, screenHeight;

    private View leftMenu;
    private View rightMenu;
    private View contentView;

    private RelativeLayout shadowLayout;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private float lastX, lastY;
    /**
     * Reset to false on each ACTION_DOWN in onInterceptTouchEvent; once true, this view takes the
     * gesture and onTouchEvent moves the content.
     */
    private boolean isDragging = true;
    /**
     * Enable flags in force before a toggle opened a menu; they are put back when that menu
     * closes.
     */
    private boolean savedLeftEnabled = true;
    private boolean savedRightEnabled = false;
    /**
     * True while a menu opened by a toggle still owes a restore of the saved flags. Cleared by
     * whichever close path runs first, the toggle or a drag release.
     */
    private boolean leftRestorePending = false;
    private boolean rightRestorePending = false;

    /**
     * Which side can be dragged; the toggles switch these to only the opened side while a menu is
     * open.
     */
    private boolean leftEnabled = true;
    private boolean rightEnabled = false;

    public SlidingMenu(Context context)
    {
        super(context);
        initialize(context);
    }

    public SlidingMenu(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initialize(context);
    }

    public SlidingMenu(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initialize(context);
    }


    private void animateScrollTo(int toPosition)
    {
        // The argument is a distance, not a target: startScroll moves from the current scrollX by
        // that amount over 500 ms, so callers pass target minus current offset. invalidate starts
        // the computeScroll frames.
        scroller.startScroll(contentView.getScrollX(), contentView.getScrollY(), toPosition,
                contentView.getScrollY(), 500);
        invalidate();
    }

    /**
     * 侧拉菜单初始化 <br>
     * 1、SlidingMenu自带一个类似过渡组件,用于侧拉菜单的切换效果<br>
     * 2、滚动类 3、得到尺寸 <br>
     */
    private void initialize(Context context)
    {
        this.context = context;

        this.shadowLayout = new RelativeLayout(context);
        this.scroller = new Scroller(getContext());
        // 在View.onTouch() &
        // View.onInterceptTouchEvent()里，手指稍微移动都被认为是ACTION_MOVE,从而执行滑屏效果。
        // 到底要移动多少才可以被认为是一次move呢？
        // 在android里，由getScaledTouchSlop()这个方法来返回，得到的是一个int类型的距离，
        // 代表了在按下之后，移动立刻超过此值的距离就是ACTION_MOVE.
        // 同样，在onInterceptTouchEvent()里，手指移动超过这个距离也被认为进入了拖动模式
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // The context must be an Activity; its default display gives the screen size used for the
        // shadow and for the menu widths.
        Activity mainActivity = (Activity) context;
        this.display = mainActivity.getWindow().getWindowManager().getDefaultDisplay();
        this.screenWidth = this.display.getWidth();
        this.screenHeight = this.display.getHeight();

        LayoutParams params = new LayoutParams(this.screenWidth, this.screenHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.shadowLayout.setLayoutParams(params);
    }

    private int getLeftMenuWidth()
    {
        // Zero when the menu was never set, so the touch arithmetic still works with a single
        // menu.
        if (this.leftMenu == null)
        {
            return 0;
        }
        return this.leftMenu.getWidth();
    }

    private int getRightMenuWidth()
    {
        if (this.rightMenu == null)
        {
            return 0;
        }
        return this.rightMenu.getWidth();
    }

    /**
     * 开启/关闭 左侧侧拉菜单 <br>
     */
    public final void toggleLeftMenu()
    {
        int left = this.leftMenu.getWidth();
        int offX = this.contentView.getScrollX();
        // Acts only at rest: closed (0) opens and fully open (-width) closes; mid-animation, or
        // with the right menu open, nothing happens.
        if (offX == 0)
        {
            this.leftMenu.setVisibility(View.VISIBLE);
            if (this.rightMenu != null)
            {
                this.rightMenu.setVisibility(View.INVISIBLE);
            }
            animateScrollTo(-left);
            // While the menu is open, only the left side stays draggable so a drag can close it;
            // the previous flags are kept for the close.
            this.savedLeftEnabled = this.leftEnabled;
            this.savedRightEnabled = this.rightEnabled;
            this.leftRestorePending = true;
            setMenuEnabled(true, false);
        } else if (offX == -left)
        {
            animateScrollTo(left);
            if (this.leftRestorePending)
            {
                this.leftRestorePending = false;
                setMenuEnabled(this.savedLeftEnabled, this.savedRightEnabled);
            }
        }
    }

    /*
     * 添加左侧侧拉菜单,宽度为屏幕的80%
     */
    public final void setLeftMenu(View leftMenu)
    {
        // The width is 80% of the display width, e.g. 864 px on a 1080 px display;
        // RelativeLayout's default placement puts the menu at the left.
        LayoutParams params = new LayoutParams((int) (this.display.getWidth() * 0.8),
                ViewGroup.LayoutParams.FILL_PARENT);
        addView(leftMenu, params);
        this.leftMenu = leftMenu;
    }

    public final void setMenuEnabled(boolean leftEnabled, boolean rightEnabled)
    {
        this.leftEnabled = leftEnabled;
        this.rightEnabled = rightEnabled;
    }

    /*
     * 添加右侧侧拉菜单,宽度为屏幕的80% 通过addRule来选定位置
     */
    public final void setRightMenu(View rightMenu)
    {
        LayoutParams params = new LayoutParams((int) (this.display.getWidth() * 0.8),
                ViewGroup.LayoutParams.FILL_PARENT);
        // Pinned to the right edge, so the content scrolling to +width uncovers it.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(rightMenu, params);
        this.rightMenu = rightMenu;
    }

    public final boolean isLeftMenuOpen()
    {
        // True only at exactly the open offset, so a running animation reads as not open.
        int left = this.leftMenu.getWidth();
        int offX = this.contentView.getScrollX();
        if (offX == -left)
        {
            return true;
        }
        return false;
    }

    /**
     * 开启/关闭 右侧侧拉菜单 <br>
     */
    public final void toggleRightMenu()
    {
        int right = this.rightMenu.getWidth();
        int offX = this.contentView.getScrollX();
        // Mirrors toggleLeftMenu: closed (0) opens to +width, exactly +width closes, and any other
        // offset is ignored.
        if (offX == 0)
        {
            if (this.leftMenu != null)
            {
                this.leftMenu.setVisibility(View.INVISIBLE);
            }
            this.rightMenu.setVisibility(View.VISIBLE);
            animateScrollTo(right);
            this.savedLeftEnabled = this.leftEnabled;
            this.savedRightEnabled = this.rightEnabled;
            this.rightRestorePending = true;
            setMenuEnabled(false, true);
        } else if (offX == right)
        {
            animateScrollTo(-right);
            if (this.rightRestorePending)
            {
                this.rightRestorePending = false;
                setMenuEnabled(this.savedLeftEnabled, this.savedRightEnabled);
            }
        }
    }

    public final void setContent(View contentView)
    {
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);

        // The shadow layer and its single plain child are screen-sized and centred. Adding the
        // shadow before the content, then calling bringToFront, keeps the content above both the
        // shadow and the menus.
        LayoutParams shadowParams = new LayoutParams(screenWidth, screenHeight);
        shadowParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        View shadow = new View(context);
        shadowLayout.addView(shadow, shadowParams);

        this.addView(shadowLayout, shadowParams);
        this.addView(contentView, layoutParams);
        this.contentView = contentView;
        this.contentView.bringToFront();
    }

    /**
     * getCurrX():这个值是Scroller计算出来的，随着时间的流逝，这个值会改变。
     * 这个值就是表示当前滑动的位置。 <br>
     * Called by a parent to request that a child update its values for mScrollX and mScrollY if necessary.
     * This will typically be done if the child is animating a scroll using a Scroller object. <br>
     * 这会典型地在子View使用Scroll对象做动画时执行<br>
     * 滚动未结束时，同步移动主布局和shadow控件
     */
    @Override
    public void computeScroll()
    {
        if (this.scroller.isFinished())
        {
            return;
        } else
        {
            // 返回true表示滚动尚未结束
            if (this.scroller.computeScrollOffset())
            {
                int offX = this.contentView.getScrollX();
                int offY = this.contentView.getScrollY();
                int x = this.scroller.getCurrX();
                int y = this.scroller.getCurrY();
                // Views move only when the Scroller position changed. The shadow is kept 20 px
                // closer to zero: content at -300 puts the shadow at -280, and content at 300 puts
                // it at 280.
                if (offX != x || offY != y)
                {
                    if (this.contentView != null)
                    {
                        this.contentView.scrollTo(x, y);
                        if (x < 0)
                        {
                            this.shadowLayout.scrollTo((x + 20), y);
                        } else
                        {
                            this.shadowLayout.scrollTo((x - 20), y);
                        }
                    }
                }
                // Requesting another draw keeps computeScroll being called until
                // computeScrollOffset reports the end.
                invalidate();
                return;
            }
        }
    }

    public final boolean isRightMenuOpen()
    {
        int right = this.rightMenu.getWidth();
        int offX = this.contentView.getScrollX();
        if (offX == right)
        {
            return true;
        }
        return false;
    }

    /**
     * 是否拦截事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                // A new gesture always starts as not dragging. The enabled side's menu is made
                // visible and the other hidden; when both are enabled, the right block runs last
                // and wins.
                this.lastX = x;
                this.lastY = y;
                this.isDragging = false;
                if (this.leftEnabled && this.leftMenu != null)
                {
                    this.leftMenu.setVisibility(View.VISIBLE);
                    if (this.rightMenu != null)
                    {
                        this.rightMenu.setVisibility(View.INVISIBLE);
                    }
                }
                if (this.rightEnabled && this.rightMenu != null)
                {
                    if (this.leftMenu != null)
                    {
                        this.leftMenu.setVisibility(View.INVISIBLE);
                    }
                    this.rightMenu.setVisibility(View.VISIBLE);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - this.lastX; // >0 朝右 <0朝左,值越大手指滑动的距离越远
                float absDx = Math.abs(dx);
                float absDy = Math.abs(y - this.lastY);
                // touchSlop 代表了在按下之后，移动立刻超过此值的距离就是ACTION_MOVE.
                if (absDx > this.touchSlop && absDx > absDy)
                {
                    // lastX moves only once dragging starts, so until then dx is measured from the
                    // down point. With the left side enabled, an open menu (scrollX < 0) may be
                    // dragged either way, but a closed one only rightward. The right side mirrors
                    // this and is checked only when the left is disabled.
                    if (this.leftEnabled)
                    {

                        if (this.contentView.getScrollX() < 0)
                        {
                            this.isDragging = true;
                            this.lastX = x;
                        } else if (dx > 0)
                        {
                            this.isDragging = true;
                            this.lastX = x;
                        }
                    } else if (this.rightEnabled)
                    {
                        if (this.contentView.getScrollX() > 0)
                        {
                            this.isDragging = true;
                            this.lastX = x;
                        } else if (dx < 0)
                        {
                            this.isDragging = true;
                            this.lastX = x;
                        }
                    }
                }

                break;
        }
        // Returning true takes the rest of the gesture from the children and routes it to
        // onTouchEvent.
        return this.isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (this.velocityTracker == null)
        {
            // Created on the first touch and fed every event, so the release can measure fling
            // speed.
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(event);
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                if (!this.scroller.isFinished())
                {
                    // Stopping a running animation lets the finger take over at the current
                    // offset.
                    this.scroller.abortAnimation();
                }
                this.lastX = x;
                this.lastY = y;
                // Declines the gesture when the left menu is fully open and the touch lands over
                // it (x less than its width), so no further events of that gesture arrive here.
                if ((this.contentView.getScrollX() == -getLeftMenuWidth()) && this.lastX < getLeftMenuWidth())
                {
                    return false;
                }
                if (this.contentView.getScrollX() == getRightMenuWidth() && this.lastX > getLeftMenuWidth())
                {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.isDragging)
                {
                    // dragX is positive when the finger moves left and is added to scrollX, so the
                    // content follows the finger.
                    float dragX = this.lastX - x;
                    this.lastX = x;
                    float oriX = this.contentView.getScrollX();
                    float newX = oriX + dragX;

                    // An enabled left side forbids positive offsets and an enabled right side
                    // forbids negative ones, which keeps the content from revealing the disabled
                    // menu.
                    if ((this.leftEnabled) && (newX > 0))
                    {
                        newX = 0.0F;
                    }
                    if ((this.rightEnabled) && (newX < 0))
                    {
                        newX = 0.0F;
                    }
                    // Further clamping to the open width. Example: left width 864, scrollX -800,
                    // and the finger moves right 100 px, giving dragX -100 and newX -900, clamped
                    // to -864.
                    if ((dragX < 0) && (oriX < 0))
                    {
                        float check = -getLeftMenuWidth();
                        if (newX > 0)
                        {
                            newX = 0.0F;
                        } else if (newX < check)
                        {
                            newX = check;
                        }
                    } else if ((dragX > 0) && (oriX > 0))
                    {
                        float check = getRightMenuWidth();
                        if (newX < 0)
                        {
                            newX = 0.0F;
                        } else if (newX > check)
                        {
                            newX = check;
                        }
                    }
                    if (this.contentView != null)
                    {
                        this.contentView.scrollTo((int) newX, this.contentView.getScrollY());
                        if (newX < 0)
                        {
                            this.shadowLayout.scrollTo((int) newX + 20, this.contentView.getScrollY());
                        } else
                        {
                            this.shadowLayout.scrollTo((int) newX - 20, this.contentView.getScrollY());
                        }
                    }
                } else
                {
                    // A move that is not a drag is still consumed.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.isDragging)
                {

                    // Velocity is measured per 100 ms, so the threshold of 50 below equals 500 px
                    // per second.
                    this.velocityTracker.computeCurrentVelocity(100);
                    float velocityX = this.velocityTracker.getXVelocity();
                    int pos = 0;
                    int offX = this.contentView.getScrollX();
                    // Left side: a fast rightward fling opens, a fast leftward one closes, and
                    // otherwise the menu opens if dragged past half its width. Example: width 864,
                    // offX -500, slow release: -500 < -432, so pos = -864 + 500 = -364 and the
                    // content animates to -864. At offX -300, pos = 300 and the menu closes.
                    if ((offX <= 0) && (this.leftEnabled))
                    {
                        int halfLeftWidth = -getLeftMenuWidth() / 2;
                        if (velocityX > 50.0F)
                        {
                            pos = -getLeftMenuWidth();
                            pos -= offX;
                        } else if (velocityX < -50.0F)
                        {
                            // Closing by drag also ends any pending toggle restore.
                            pos = -offX;
                            if (this.leftRestorePending)
                            {
                                this.leftRestorePending = false;
                                setMenuEnabled(this.savedLeftEnabled, this.savedRightEnabled);
                            }
                        } else if (offX < halfLeftWidth)
                        {
                            pos = -getLeftMenuWidth();
                            pos -= offX;
                        } else if (offX >= halfLeftWidth)
                        {
                            pos = -offX;
                            if (this.leftRestorePending)
                            {
                                this.leftRestorePending = false;
                                setMenuEnabled(this.savedLeftEnabled, this.savedRightEnabled);
                            }
                        }
                    }
                    // The right side mirrors the left with positive offsets: a leftward fling, or
                    // more than half the width, opens to +width; anything else closes to 0.
                    if ((offX >= 0) && (this.rightEnabled))
                    {
                        int halfRightWidth = getRightMenuWidth() / 2;
                        if (velocityX < -50.0F)
                        {
                            pos = getRightMenuWidth() - offX;
                        } else if (velocityX > 50.0F)
                        {
                            pos = -offX;
                            if (this.rightRestorePending)
                            {
                                this.rightRestorePending = false;
                                setMenuEnabled(this.savedLeftEnabled, this.savedRightEnabled);
                            }
                        } else if (offX > halfRightWidth)
                        {
                            pos = getRightMenuWidth() - offX;
                        } else if (offX <= halfRightWidth)
                        {
                            pos = -offX;
                            if (this.rightRestorePending)
                            {
                                this.rightRestorePending = false;
                                setMenuEnabled(this.savedLeftEnabled, this.savedRightEnabled);
                            }
                        }
                    }
                    // pos stays 0 when neither side applies, so the animation moves nothing.
                    animateScrollTo(pos);
                }
            default:
                break;
        }
        return true;
    }

    @Override
    public void scrollTo(int x, int y)
    {
        // postInvalidate schedules a redraw after every scroll of this container and may be called
        // from any thread.
        super.scrollTo(x, y);
        postInvalidate();
    }
}
