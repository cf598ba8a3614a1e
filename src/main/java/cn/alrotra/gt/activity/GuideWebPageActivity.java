/*
 * Full-screen web view for guide pages, covered by a loading dialog at start. The URL and the
 * scroll-bar choice come from the "url" and "showScrollBar" extras. JavaScript is enabled, the
 * cache is bypassed, and the method_for_js bridge is added only for help pages. loading starts
 * true and is cleared by clearLoading. timeoutHandler wraps a GuideWebHandler built with this
 * activity.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.alrotra.gt.R;
import cn.alrotra.gt.data.PathConstants;
import cn.alrotra.gt.nativecode.GuidePageWebMethodForJS;

import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

public class GuideWebPageActivity extends Activity {

    WebView webView;
    private GuidePageWebMethodForJS jsInterface;
    ProgressDialog loadingDialog;
    private long timeoutMillis = 3000;
    boolean loading = true;
    Handler timeoutHandler = new Handler(new GuideWebHandler(this));

    /**
     * Clears the flag and returns false whatever the previous state.
     */
    static boolean clearLoading(GuideWebPageActivity activity) {
        activity.loading = false;
        return false;
    }

    /** Only the app's own help pages get the JS bridge. */
    static boolean isHelpPage(String url) {
        // The null check comes before startsWith, so a missing "url" extra never gets the bridge.
        return url != null && url.startsWith(PathConstants.HELP_URL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this call
        // must stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.web_template);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.show();
        loadingDialog.getWindow().setContentView(R.layout.loading_page);
        webView = ((WebView)findViewById(R.id.webView));
        jsInterface = new GuidePageWebMethodForJS(this);
        String url = getIntent().getStringExtra("url");
        boolean showScrollBar = getIntent().getBooleanExtra("showScrollBar", false);
        findViewById(R.id.leftReturn).setOnClickListener(new GuideWebCloseListener(this));
        webView.setHorizontalScrollBarEnabled(showScrollBar);
        webView.setVerticalScrollBarEnabled(showScrollBar);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load fetch from the network instead of the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportMultipleWindows(true);
        if (isHelpPage(url)) {
            webView.addJavascriptInterface(jsInterface, "method_for_js");
        }
        webSettings.setDefaultTextEncodingName("UTF-8");
        webView.loadUrl(url);
        webView.setWebViewClient(new GuideWebViewClient(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page history; only when no earlier page exists is the key left to
        // the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        MobclickAgent.onResume(this);
    }

}
