/*
 * A LinearLayout that installs a fresh PanelClickForwarder, built on itself, as its click listener
 * on every touch-down, before the normal touch handling runs. Because setOnClickListener also
 * makes the view clickable, the superclass then tracks the press and calls the forwarder once the
 * tap completes.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class LinearLayoutPanel extends LinearLayout
{
    OnPanelClickListener panelClickListener;

    public LinearLayoutPanel(Context context)
    {
        super(context);
    }

    public LinearLayoutPanel(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public final void setPanelClickListener(OnPanelClickListener listener)
    {
        this.panelClickListener = listener;
    }
    
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e)
    {
        switch (e.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                setOnClickListener(new PanelClickForwarder(this));
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }
}
