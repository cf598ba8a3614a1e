/*
 * Calls finishWithResult on the TemplateInfoActivity it was built with, whichever view was
 * clicked.
 */
package cn.alrotra.gt.activity.view;

import android.view.View;

final class TemplateInfoClickListener implements View.OnClickListener
{
	final TemplateInfoActivity activity;
	
	TemplateInfoClickListener(TemplateInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.finishWithResult();
	}
}
