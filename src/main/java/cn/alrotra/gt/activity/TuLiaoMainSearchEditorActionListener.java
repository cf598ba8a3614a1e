/*
 * Runs the same search as the search button when the keyboard's action key is pressed. currentText
 * comes from the trimmed box or its hint, the editor is opened with 21, and the same two events
 * are logged.
 */
package cn.alrotra.gt.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.tencent.stat.StatService;

final class TuLiaoMainSearchEditorActionListener implements TextView.OnEditorActionListener {

	final TuLiaoMainActivity activity;

	TuLiaoMainSearchEditorActionListener(TuLiaoMainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Any editor action starts a search with the same hint fallback as the search button.
	 */
	public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		activity.currentText = activity.inputText.getText().toString()
				.trim();

		if (activity.currentText == null || activity.currentText.length() <= 0) {
			activity.currentText = activity.inputText.getHint()
					.toString();
		}

		// Every action id reaches this call, not just the search action.
		activity.openEditor(21);
		StatService.trackCustomEvent(activity,
				"tuliao_search_count_300");
		StatService.trackCustomEvent(activity, "tuliao_main_search_300");
		// Only IME_ACTION_SEARCH reports the event as handled; for other actions the system's
		// default handling also runs.
		return actionId == EditorInfo.IME_ACTION_SEARCH;
	}

}
