/*
 * Shows the category recommendation screen with a share button and a close button, each wired to a
 * listener object that receives this activity. The WeChat API handle is created and registered in
 * onCreate, before either button can be pressed. The dialog and the share selection listener are
 * kept in package-visible fields. Weibo requests arrive through IWeiboHandler.Request, but
 * onRequest ignores them.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.view.ShareDialog;
import cn.alrotra.gt.activity.view.ShareSelectionListener;
import cn.alrotra.gt.data.AppPreferences;

import com.sina.weibo.sdk.api.BaseRequest;
import com.sina.weibo.sdk.api.IWeiboHandler;
import com.tencent.stat.StatService;

/** 分类推荐界面 */
public class RecommendActivity extends Activity implements IWeiboHandler.Request {
	ShareDialog shareDialog;
	/** 配置文件 */
	AppPreferences dataHelper;
	/** 微信接口 */
	com.tencent.mm.sdk.openapi.IWXAPI wxApi;

	private Button closeButton;
	/** 微信按钮 */
	Button recommendButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classify_recommend_layout);
		dataHelper = new AppPreferences(this);
		wxApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(this);
		wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");

		recommendButton = (Button) findViewById(R.id.wx_image_view);
		recommendButton.setOnClickListener(new RecommendShareClickListener(this));

		closeButton = (Button) findViewById(R.id.share_around_image_view);
		closeButton.setOnClickListener(new RecommendFinishClickListener(this));
	}

	@Override
	public void onRequest(BaseRequest request) {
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

	/**
	 * Field initializers run before onCreate, so this listener exists from construction and holds
	 * the activity.
	 */
	ShareSelectionListener shareListener = new SharePlatformClickListener(this);
}
