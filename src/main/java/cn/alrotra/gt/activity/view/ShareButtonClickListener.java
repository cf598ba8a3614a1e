/*
 * Reports a tapped share button's name to the dialog's selection listener, then closes the dialog.
 */
package cn.alrotra.gt.activity.view;

import android.view.View;

final class ShareButtonClickListener
	implements android.view.View.OnClickListener
{
	final ShareButtonAdapter adapter;
	final String buttonName;

	ShareButtonClickListener(ShareButtonAdapter adapter, String text)
	{
		this.adapter = adapter;
		buttonName = text;
	}
	
	@Override
	public final void onClick(View view)
	{
		// The listener runs before cancel, and setClickListener must have been called before any
		// button is tapped.
		adapter.dialog.clickListener.onClick(buttonName);
		adapter.dialog.cancel();
	}
}
