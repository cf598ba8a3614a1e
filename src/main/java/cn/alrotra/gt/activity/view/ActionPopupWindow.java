/*
 * Builds a popup that spans the screen width, wraps its height and is inflated from
 * share_popup_layout, with the caller's listener attached to its cancel_button. The popup takes
 * focus, has a transparent background, and sends touches on its content view to a
 * TouchDismissListener that holds this popup.
 */
package cn.alrotra.gt.activity.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.alrotra.gt.R;

public final class ActionPopupWindow extends PopupWindow {
	
	View contentView;
	private Button copyButton;
	 
    /**
     * Full-width popup from share_popup_layout. The given listener is attached only to the copy
     * button (id cancel_button).
     */
    public ActionPopupWindow(Activity context,View.OnClickListener copyListener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root drops the layout's own root size attributes, so the width and
        // height set below decide the popup's size.
        contentView = inflater.inflate(R.layout.share_popup_layout, null);
        copyButton = (Button)contentView.findViewById(R.id.cancel_button);
        copyButton.setOnClickListener(copyListener);
        setContentView(contentView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);//设置可以获得焦点
        // ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        contentView.setOnTouchListener(new TouchDismissListener(this));
      }
}
