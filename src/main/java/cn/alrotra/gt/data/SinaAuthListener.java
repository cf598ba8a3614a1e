/*
 * Receives ShareSDK's answer to the Sina user request that SocialLogin starts and, on success,
 * saves the account's id through DeviceInfo.setSinaUserId. Each callback wraps its outcome in a
 * Message, arg1 1, 2 or 3 for success, failure or cancel, and handles it at once on the calling
 * thread without any Handler.
 */
package cn.alrotra.gt.data;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class SinaAuthListener implements PlatformActionListener {
	final SocialLogin owner;
	SinaAuthListener(SocialLogin owner){
		this.owner=owner;
	}
	
	private static void handleSinaResult(Message message) {
		switch (message.arg1) {
		case 1: { // 成功
			// The result map must hold an "id" entry; a missing one makes toString throw
			// NullPointerException.
			DeviceInfo.setSinaUserId(((HashMap<String, Object>) message.obj).get("id").toString());
			break;
		}
		case 2: { // 失败
			break;
		}
		case 3: { // 取消
			break;
		}
		}
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		handleSinaResult(msg);
	}

	@Override
	public void onComplete(Platform platform, int action,
			@SuppressWarnings("rawtypes") HashMap res) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.obj = res;
		handleSinaResult(msg);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.arg1 = 2;
		handleSinaResult(msg);
	}
}
