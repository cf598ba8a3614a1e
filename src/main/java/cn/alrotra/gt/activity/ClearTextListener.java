/*
 * Clears the main activity's input field on click by setting its text to the empty string.
 */
package cn.alrotra.gt.activity;

import android.view.View;

final class ClearTextListener implements View.OnClickListener {

	private final TuLiaoMainActivity activity;

	ClearTextListener(TuLiaoMainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.inputText.setText("");
	}

}
