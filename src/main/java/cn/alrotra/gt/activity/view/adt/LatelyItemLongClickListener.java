/*
 * Long-press handler for the recent-files grid. It does nothing and returns false, so the long
 * press is reported as not consumed.
 */
package cn.alrotra.gt.activity.view.adt;

import android.view.View;
import android.widget.AdapterView;

final class LatelyItemLongClickListener
	implements android.widget.AdapterView.OnItemLongClickListener
{
	final LatelyShareFragment fragment;

	LatelyItemLongClickListener(LatelyShareFragment latelyshare)
	{
		fragment = latelyshare;
	}

	@Override
	public final boolean onItemLongClick(AdapterView adapterView, View view, int i, long l)
	{
		return false;
	}
}
