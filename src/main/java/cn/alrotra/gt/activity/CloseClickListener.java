/*
 * On click, replaces the web view's page with a tiny empty HTML document and then closes the
 * page-info activity.
 */
package cn.alrotra.gt.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	final WebPageInfoActivity activity;

	CloseClickListener(WebPageInfoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.webView.loadData("<a></a>", "text/html",
				"utf-8");
		activity.finish();
	}

}
