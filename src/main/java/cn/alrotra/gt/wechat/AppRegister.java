/*
 * Whenever it receives a broadcast, registers the hard-coded app id with the WeChat SDK through an
 * API object created for the given context.
 */
package cn.alrotra.gt.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		// 将该app注册到微信
		WXAPIFactory.createWXAPI(context).registerApp("YOUR_WECHAT_APP_ID");
	}
}
