/*
 * Forwards a tap on the first tab button to the fragment's listener and ignores taps made before
 * one is set.
 */
package cn.alrotra.gt.activity.view.adt;

import android.view.View;

final class TabFirstClickListener
	implements android.view.View.OnClickListener
{
	final TabFragment fragment;

	TabFirstClickListener(TabFragment tabfragment)
	{
		fragment = tabfragment;
	}

	@Override
	public final void onClick(View view)
	{
		if(fragment.listener != null)
		{
			fragment.listener.onFirstAction();
		}
	}
}
