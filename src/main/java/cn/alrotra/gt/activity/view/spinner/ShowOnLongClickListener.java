/*
 * Long-click handler that sets the fragment's indicatorTextShown flag and shows the text view;
 * HideOnTouchListener reads that flag to hide the text again when the touch ends.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.view.View;
import android.widget.TextView;

final class ShowOnLongClickListener implements View.OnLongClickListener {
	final CenterFragment fragment;
	final TextView textView;

	ShowOnLongClickListener(CenterFragment fragment, TextView textView) {
		this.fragment = fragment;
		this.textView = textView;
	}

	@Override
	public final boolean onLongClick(View v) {
		fragment.indicatorTextShown = true;
		textView.setVisibility(View.VISIBLE);
		// Returning true consumes the long click, so Android does not also deliver a normal click.
		return true;
	}
}
