/*
 * Handler that updates the download progress bar in the page view for message.arg1. A what of 0
 * sets the bar's maximum and a what of 1 sets its progress, both from an Integer in message.obj.
 */
package cn.alrotra.gt.activity.view.adt;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import cn.alrotra.gt.R;

final class ProgressHandler extends Handler
{
	public final void handleMessage(Message message)
	{
		View pageView = TuliaoSlideBlendFragment.pageView(fragment, message.arg1);
		ProgressBar progressBar = (ProgressBar) pageView.findViewById(R.id.progress_download);
		// Any other what value is ignored, though the page view is still looked up.
		switch (message.what)
		{
		case 0:
			progressBar.setMax(((Integer) message.obj).intValue());
			break;
		case 1:
			progressBar.setProgress(((Integer) message.obj).intValue());
			break;
		}
	}

	ProgressHandler(TuliaoSlideBlendFragment tuliaoslideblendfragment)
	{
		super();
		fragment = tuliaoslideblendfragment;
	}

	final TuliaoSlideBlendFragment fragment;
}
