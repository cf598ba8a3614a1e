/*
 * Handles any editor action by submitting the trimmed text as the keyword, or the hint when the
 * text is blank. It reports the event as consumed only for the search action.
 */
package cn.alrotra.gt.activity.view.adt;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

final class SearchEditorActionListener implements OnEditorActionListener
{
	public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
	{
		fragment.keyword = fragment.searchInput.getText().toString().trim();
		if (fragment.keyword == null || fragment.keyword.length() <= 0)
			fragment.keyword = fragment.searchInput.getHint().toString();
		TuliaoFragment.submitKeyword(fragment);
		// Submission has already happened for every action id, so only the return value depends on
		// this check.
		if (i == EditorInfo.IME_ACTION_SEARCH)
			return true;
		else
			return false;
	}

	SearchEditorActionListener(TuliaoFragment owner)
	{
		fragment = owner;
	}

	final TuliaoFragment fragment;
}
