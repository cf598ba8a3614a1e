/*
 * Reports a tap on empty grid space: the down position and time are stored at ACTION_DOWN and
 * compared with the release in checkLongPress.
 */
package cn.alrotra.gt.activity.view.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 分类GridView，抬起时判断是否为长按；未长按且点在空白区域时通知监听器。
 */
public class ClassifyGridView extends GridView
{
    private boolean emptyAreaClickEnabled = false;
    private EmptyAreaClickListener emptyAreaListener;
    private boolean longPressed = false;       // 上次抬起时是否判定为长按
    private long downTime;
    private float downX, downY;

    public ClassifyGridView(Context context)
    {
        super(context);
    }

    public ClassifyGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public final void setEmptyAreaListener(EmptyAreaClickListener listener)
    {
        this.emptyAreaListener = listener;
    }

    public final void setEmptyAreaClickEnabled(boolean enabled)
    {
        this.emptyAreaClickEnabled = enabled;
    }

    @SuppressLint({ "Recycle", "ClickableViewAccessibility" })
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // 记录当前的时间、位置等
                downX = event.getX();
                downY = event.getY();
                downTime = event.getDownTime();
                break;
            case MotionEvent.ACTION_UP:
                // pointToPosition returns a negative value when no cell lies under the release
                // point; that is the empty-area test.
                int position = pointToPosition((int) event.getX(), (int) event.getY());
                // 计算是否长按
                checkLongPress(downX, downY, event.getX(), event.getY(), downTime, event.getEventTime());
                // Example: down at (100,100) and up at (104,103) 300 ms later is no long press.
                // With no cell underneath, the listener fires and the release is consumed before
                // the GridView sees it.
                if (emptyAreaClickEnabled && !longPressed && position < 0)
                {
                    // 点击了空白区域
                    emptyAreaListener.onEmptyAreaClick();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Stores its result in longPressed instead of returning it. More than 10 px on either axis, or
     * under 500 ms, gives false; a 600 ms hold that moves 5 px gives true.
     */
    private void checkLongPress(float downX, float downY, float currentX, float currentY, long downTime, long currentTime)
    {
        // 起点 滑动到了终点， 如果 前后位置 偏差不大于10，并且 按下时间不少于500，就不做点击事件处理
        if (Math.abs(currentX - downX) > 10 || Math.abs(currentY - downY) > 10 || (currentTime - downTime) < 500)
        {
            longPressed = false;
        } else
        {
            longPressed = true;
        }
    }
}
