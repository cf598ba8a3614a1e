/*
 * On click, submits the trimmed search text as the keyword, falling back to the input's hint when
 * the text is empty or only whitespace.
 */
package cn.alrotra.gt.activity.view.adt;

import android.view.View;
import android.view.View.OnClickListener;

final class SearchClickListener implements OnClickListener
{
	SearchClickListener(TuliaoFragment tuliaoFragment)
	{
		fragment = tuliaoFragment;
	}

	public final void onClick(View v)
	{
		fragment.keyword = fragment.searchInput.getText().toString().trim();
		if (fragment.keyword.length() == 0)
			fragment.keyword = fragment.searchInput.getHint().toString();
		TuliaoFragment.submitKeyword(fragment);
	}

	final TuliaoFragment fragment;
}
