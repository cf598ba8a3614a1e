/*
 * Share button handler: it opens the rating-prompt dialog activity when ShareUtil says to prompt,
 * and otherwise shows the activity's share dialog.
 */
package cn.alrotra.gt.activity;

import android.content.Intent;
import android.view.View;

import cn.alrotra.gt.config.ShareUtil;

final class ShareButtonListener implements View.OnClickListener {

	final WebPageInfoActivity activity;

	ShareButtonListener(WebPageInfoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		if (ShareUtil.shouldPromptRating(this.activity)) {
			Intent intent = new Intent(this.activity, DialogShareKGActivity.class);
			this.activity.startActivity(intent);
		} else {
			// The view is unclickable only while show() is called and is re-enabled right after.
			view.setClickable(false);

			activity.shareDialog.show();
			view.setClickable(true);
		}
	}

}
