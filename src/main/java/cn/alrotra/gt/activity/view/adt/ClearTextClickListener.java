/*
 * Click handler that empties the owning TuliaoFragment's search input by setting its text to an
 * empty string.
 */
package cn.alrotra.gt.activity.view.adt;

import android.view.View;
import android.view.View.OnClickListener;

final class ClearTextClickListener implements OnClickListener
{
	public final void onClick(View v)
	{
		fragment.searchInput.setText("");
	}

	ClearTextClickListener(TuliaoFragment tuliaoFragment)
	{
		fragment = tuliaoFragment;
	}

	final TuliaoFragment fragment;
}
