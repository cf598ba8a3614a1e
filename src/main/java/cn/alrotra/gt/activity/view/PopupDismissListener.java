/*
 * Click listener that dismisses the photo-source popup it was built with.
 */
package cn.alrotra.gt.activity.view;

import android.view.View;

final class PopupDismissListener implements View.OnClickListener {
	final PhotoSourcePopupWindow popup;

	PopupDismissListener(PhotoSourcePopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View view) {
		this.popup.dismiss();
	}
}
