/*
 * Requests the profile of an already authorized Sina or Tencent Weibo account through ShareSDK.
 * The constructor creates one listener per platform and initializes the SDK before any login call.
 * Each login method attaches its listener and calls showUser(null), whose result reaches that
 * listener.
 */
package cn.alrotra.gt.data;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * SocialLogin 获取已授权微博账号的用户信息
 */

public final class SocialLogin {

	private Context context;

	private PlatformActionListener sinaListener;
	private PlatformActionListener tencentListener;

	/**
	 * 构造函数，初始化
	 * 
	 * @param ctx
	 *            上下文内容
	 */
	public SocialLogin(Context ctx) {
		this.sinaListener = new SinaAuthListener(this);
		this.tencentListener = new TencentAuthListener(this);
		this.context = ctx;
		ShareSDK.initSDK(this.context);
	}

	/**
	 * 获取新浪微博用户信息
	 */
	public final void loginSinaWeibo() {
		Platform platform = ShareSDK.getPlatform(this.context,
				"SinaWeibo");
		// If the platform is missing or isValid reports no authorization, nothing happens and no
		// callback arrives.
		if (platform != null && platform.isValid()) {
			platform.setPlatformActionListener(this.sinaListener);
			platform.showUser(null);
		}
	}

	/**
	 * 获取腾讯微博用户信息
	 */
	public final void loginTencentWeibo() {
		Platform platform = ShareSDK.getPlatform(this.context,
				"TencentWeibo");
		if (platform != null && platform.isValid()) {
			platform.setPlatformActionListener(this.tencentListener);
			platform.showUser(null);
		}
	}
}
