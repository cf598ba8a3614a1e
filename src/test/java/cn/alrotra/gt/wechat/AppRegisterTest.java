/*
 * Sends WeChat's refresh broadcast to the application and runs the main looper so a receiver
 * handles it. It then expects the app id to be recorded in the IWXAPI stub's static
 * registeredAppId, which is cleared first so an earlier registration cannot pass the check.
 */
package cn.alrotra.gt.wechat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tencent.mm.sdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppRegisterTest {

	@Test
	public void weChatsRefreshBroadcastRegistersTheApp() {
		Application app = RuntimeEnvironment.getApplication();
		IWXAPI.registeredAppId = null;
		app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("YOUR_WECHAT_APP_ID", IWXAPI.registeredAppId);
	}
}
