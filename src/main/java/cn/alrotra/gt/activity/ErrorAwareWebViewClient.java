/*
 * Web view client for the page-info activity. It hides the progress bar when a page finishes and
 * swaps the whole screen to a network-error layout when loading fails. Every URL the page tries to
 * open goes to an external app through a VIEW intent.
 */
package cn.alrotra.gt.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.alrotra.gt.R;

final class ErrorAwareWebViewClient extends WebViewClient {

	final WebPageInfoActivity activity;

	ErrorAwareWebViewClient(WebPageInfoActivity activity) {
		this.activity = activity;
	}

	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.progressBar.setVisibility(View.GONE);
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Replacing the content view drops the web view layout, so the finish button can only be
		// found and wired after this call.
		activity.setContentView(R.layout.main_network_unusable);
		activity.findViewById(R.id.FinishButton).setOnClickListener(
				new WebPageErrorFinishClickListener(this));
	}

	/**
	 * 启动浏览器打开
	 */
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Intent action = new Intent("android.intent.action.VIEW");
		action.setData(Uri.parse(url));
		activity.startActivity(action);
		// Returning true tells the web view not to load the URL itself.
		return true;
	}

}
