/*
 * Shows or hides the main screen's confirm button according to the search box's content. Only
 * afterTextChanged acts; the other two callbacks do nothing.
 */
package cn.alrotra.gt.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 文字监听
 */
final class TuLiaoMainSearchTextWatcher implements TextWatcher {

	final TuLiaoMainActivity activity;

	TuLiaoMainSearchTextWatcher(TuLiaoMainActivity activity) {
		this.activity = activity;
	}

	/**
	 * The confirm button is visible only while the box has text. INVISIBLE keeps its layout space
	 * when the box is empty.
	 */
	public final void afterTextChanged(Editable s) {
		// Checked after every edit, so pasting or clearing all the text updates the button at
		// once.
		if (s.length() != 0) {
			activity.confirmButton.setVisibility(View.VISIBLE);
		} else {
			activity.confirmButton.setVisibility(View.INVISIBLE);
		}
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
