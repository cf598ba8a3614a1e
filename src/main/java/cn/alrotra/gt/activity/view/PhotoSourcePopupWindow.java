/*
 * Builds a full-screen, focusable popup from the popup_dialog2 layout. The two action buttons get
 * the caller's listeners, while the cancel button and touches above the panel dismiss the popup
 * through helper listeners that hold this window. The constructor only configures the window: the
 * caller still has to show it, and owns whatever the action listeners do, including any dismissal.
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

/**
 * Full-screen popup with two action buttons and a cancel button over a translucent black
 * background.
 */
public final class PhotoSourcePopupWindow extends PopupWindow {
	View contentView;
	private Button primaryButton;
	private Button secondaryButton;
	private Button cancelButton;

	public PhotoSourcePopupWindow(Activity activity,
							  View.OnClickListener primaryListener,
							  View.OnClickListener secondaryListener) {
		super(activity);

		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the root's own layout size is not applied; the explicit
		// MATCH_PARENT width and height set below decide the size.
		contentView = inflater.inflate(R.layout.popup_dialog2, null);
		primaryButton = (Button) contentView.findViewById(R.id.dialog_button1);
		primaryButton.setOnClickListener(primaryListener);
		secondaryButton = (Button) contentView
				.findViewById(R.id.dialog_button2);
		secondaryButton.setOnClickListener(secondaryListener);
		cancelButton = (Button) contentView.findViewById(R.id.dialog_cancel);
		cancelButton.setOnClickListener(new PopupDismissListener(this));
		setContentView(contentView);

		// The popup covers the whole window.
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		setBackgroundDrawable(new ColorDrawable(activity
				.getResources().getColor(R.color.black_alpha)));
		// Touches above the dialog panel dismiss the popup.
		contentView.setOnTouchListener(new PopupOutsideTouchListener(this));
	}
}
