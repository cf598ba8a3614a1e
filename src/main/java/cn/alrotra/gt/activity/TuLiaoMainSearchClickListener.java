/*
 * Starts a search from the main screen's search button. It stores the trimmed input, or the hint,
 * in currentText, opens the editor with 21 and logs two custom events.
 */
package cn.alrotra.gt.activity;

import android.view.View;

import com.tencent.stat.StatService;

/**
 * 搜索按钮事件
 */
final class TuLiaoMainSearchClickListener implements View.OnClickListener {

	final TuLiaoMainActivity activity;

	TuLiaoMainSearchClickListener(TuLiaoMainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// Blank or whitespace-only input falls back to the hint text, so the search uses the term
		// shown in the box.
		activity.currentText = activity.inputText.getText().toString().trim();

		if (activity.currentText.length() == 0) {
			activity.currentText = activity.inputText.getHint().toString();
		}

		// Both counters are logged on every search.
		activity.openEditor(21);
		StatService
				.trackCustomEvent(activity, "tuliao_search_count_300");
		StatService.trackCustomEvent(activity, "tuliao_main_search_300");
	}
}
