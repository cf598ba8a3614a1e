/*
 * Shows a web page passed in the intent, together with its title, content and two image addresses,
 * and offers sharing through a dialog. On create it derives a share address and maps each image
 * address to a local file. It then starts DownloadService for any image not yet on disk and loads
 * the page.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.view.ShareDialog;
import cn.alrotra.gt.activity.view.ShareSelectionListener;
import cn.alrotra.gt.config.ShareUtil;
import cn.alrotra.gt.data.AppPreferences;
import cn.alrotra.gt.data.FileUtils;
import cn.alrotra.gt.data.ResourcePaths;
import cn.alrotra.gt.service.DownloadService;

import com.sina.weibo.sdk.api.BaseRequest;
import com.sina.weibo.sdk.api.IWeiboHandler;
import com.tencent.stat.StatService;

import java.io.File;
import java.util.List;

public class WebPageInfoActivity extends Activity implements
		IWeiboHandler.Request {
	private Button backButton;
	private TextView titleView;
	private Button shareButton;
	WebView webView;

	String title;
	private String url;
	String smallImagePath;
	private String smallImageUrl;
	String bigImagePath;
	private String bigImageUrl;

	// 分享内容
	String content;

	// 去掉 client_from 参数值后的地址
	String rewrittenUrl;

	ProgressBar progressBar;

	AppPreferences store;
	ShareDialog shareDialog;

	com.tencent.mm.sdk.openapi.IWXAPI wxApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_page_info);

		store = new AppPreferences(this);

		// 初始化微信
		wxApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(this);
		wxApi.registerApp("YOUR_WX_APP_ID");
		// The title and url extras are required: both are dereferenced below, so a missing one
		// throws.
		title = getIntent().getStringExtra("title");
		content = getIntent().getStringExtra("content");
		url = getIntent().getStringExtra("url");
		
		// Only that exact pair is changed: "a?client_from=kg_client&b=1" becomes
		// "a?client_from=&b=1"; other addresses pass through unchanged.
		rewrittenUrl = url.replace("client_from=kg_client", "client_from=");
		
		smallImageUrl = getIntent().getStringExtra("small_image");
		// Each local image path is built from the file name taken from its address.
		smallImagePath = ResourcePaths.activityImagePath(FileUtils
				.getFileName(smallImageUrl));
		bigImageUrl = getIntent().getStringExtra("big_image");
		bigImagePath = ResourcePaths.activityImagePath(FileUtils
				.getFileName(bigImageUrl));

		backButton = (Button) findViewById(R.id.btn_left_nav);
		backButton.setOnClickListener(new CloseClickListener(this));
		
		titleView = (TextView) findViewById(R.id.text_title);
		// Titles over 10 characters are cut to 10 plus an ellipsis: "abcdefghijkl" shows as
		// "abcdefghij…".
		titleView.setText(title.length() > 10 ? title.substring(0, 10) + "…" : title);
		
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		shareDialog = new ShareDialog(this);
		// shareListener is a field initializer, so it is already set here; initializers run when
		// the object is constructed, before onCreate.
		shareDialog.setClickListener(shareListener);
		List labels = shareDialog.getDefaultButtonNames();
		// The btn_share_to_qzone item is removed from the defaults before VersionFilteredList
		// wraps them.
		labels.remove("btn_share_to_qzone");
		shareDialog.setItemsSource( new VersionFilteredList(this, labels) );
		// Extra share items appear only when ShareUtil.sinaMode is set.
		if(ShareUtil.sinaMode) {
			shareDialog.setExtraItemsSource( new ShareOrderProvider(this) );
		}
							
		shareButton = (Button) findViewById(R.id.btn_right_nav);
		shareButton.setOnClickListener(new ShareButtonListener(this));
		webView = (WebView) findViewById(R.id.webview_browser);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		// Each load goes to the network rather than the WebView cache.
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 允许打开新窗口进行浏览
		ws.setSupportMultipleWindows(true);
		ws.setDefaultTextEncodingName("UTF-8");
		webView.setWebViewClient(new ErrorAwareWebViewClient(this));

		Intent intent = new Intent("gt.action.DOWNLOADFILE");
		intent.setClass(this, DownloadService.class);
		// A null path skips the download, as does a file that is already present.
		if (smallImagePath != null && !new File(smallImagePath).exists()) {
			intent.putExtra("download_url", smallImageUrl);
			intent.putExtra("download_local", smallImagePath);
			startService(intent);
		}
		if (bigImagePath != null && !new File(bigImagePath).exists()) {
			// The same intent is reused, so these extras overwrite the small image's values for
			// this second start.
			intent.putExtra("download_url", bigImageUrl);
			intent.putExtra("download_local", bigImagePath);
			startService(intent);
		}

		webView.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandler;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The page is replaced with a bare anchor before finishing, and true is returned so
			// the default back handling does not also run.
			webView.loadData("<a></a>", "text/html", "utf-8");
			finish();

			isHandler = true;
		} else {
			isHandler = super.onKeyDown(keyCode, event);
		}
		return isHandler;
	}

	@Override
	protected void onPause() {
		super.onPause();

	    StatService.onPause(this);
	    com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

    	StatService.onResume(this);
    	com.umeng.analytics.MobclickAgent.onResume(this);
	}
	
	// 分享选项的点击监听
	private ShareSelectionListener shareListener = new WebPageShareListener(this);
	
	// 微博客户端请求时回调，未处理
	@Override
	public void onRequest(BaseRequest arg0) {
	}
}
