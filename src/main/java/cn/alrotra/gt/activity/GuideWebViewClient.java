/*
 * WebViewClient for GuideWebPageActivity that clears the loading state when a page finishes,
 * reports load errors to the activity's timeoutHandler, and keeps help-page links in the WebView
 * while sending any other link to an external viewer.
 */
package cn.alrotra.gt.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class GuideWebViewClient extends WebViewClient {
    final GuideWebPageActivity activity;

    GuideWebViewClient(GuideWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView webview, String s) {
        super.onPageFinished(webview, s);
        GuideWebPageActivity.clearLoading(activity);
        activity.loadingDialog.cancel();
    }

    @Override
    public final void onPageStarted(WebView webview, String s, Bitmap bitmap) {
        super.onPageStarted(webview, s, bitmap);
    }

    @Override
    public final void onReceivedError(WebView webview, int i, String s, String s1) {
        super.onReceivedError(webview, i, s, s1);
        // The error is not handled here; a message with what = 1 goes through timeoutHandler, so
        // the failure UI runs from that handler.
        Message message = new Message();
        message.what = 1;
        activity.timeoutHandler.sendMessage(message);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
        // A help page loads in this same WebView, next to the JS bridge; any other link goes to
        // the browser.
        if (GuideWebPageActivity.isHelpPage(s)) {
            webview.loadUrl(s);
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
        }
        // Returning true tells the WebView the URL was handled here, in both branches.
        return true;
    }
}
