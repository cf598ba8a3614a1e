/*
 * Touch handler paired with ShowOnLongClickListener through the fragment's indicatorTextShown
 * flag. When the finger lifts or the gesture is cancelled while the text is shown, it clears the
 * flag and hides the text view.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

final class HideOnTouchListener implements View.OnTouchListener {
	final CenterFragment fragment;
	final TextView textView;

	HideOnTouchListener(CenterFragment fragment, TextView textView) {
		this.fragment = fragment;
		this.textView = textView;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (fragment.indicatorTextShown) {
				fragment.indicatorTextShown = false;
				textView.setVisibility(View.GONE);
				// Returns true only when it hid the text, consuming that event; otherwise the
				// touch passes on.
				return true;
			}
			break;
		}
		return false;
	}
}
