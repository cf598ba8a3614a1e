/*
 * Gives callers three actions on the guide page activity passed to the constructor: open the
 * WeChat account page, close the guide page, or switch to the main screen.
 */
package cn.alrotra.gt.nativecode;

import android.content.Intent;

import cn.alrotra.gt.activity.GuideWebPageActivity;
import cn.alrotra.gt.activity.MainActivity;
import cn.alrotra.gt.wechat.WeChatFollower;

public class GuidePageWebMethodForJS {

	private GuideWebPageActivity guidePageWebActivity;
	
	public GuidePageWebMethodForJS (GuideWebPageActivity newGuidePageWebActivity) {
		guidePageWebActivity = newGuidePageWebActivity;
	}
	
	public void fansTo () {
		WeChatFollower.openWeChatAccount (guidePageWebActivity);
	}
	
	public void finish () {
		guidePageWebActivity.finish();
	}
	
	/**
	 * Starts the main activity before finishing, so the guide page is gone and Back from the main
	 * screen does not return to it.
	 */
	public void startMainActivity () {
		Intent intent = new Intent();
		intent.setClass(guidePageWebActivity, MainActivity.class);
		guidePageWebActivity.startActivity(intent);
		finish () ;
	}
}
