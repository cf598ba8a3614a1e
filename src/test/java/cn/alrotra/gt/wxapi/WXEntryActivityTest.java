/*
 * Starts WXEntryActivity with a request or response in the extras, in the form the IWXAPI stub's
 * handleIntent reads, and checks how the app reacts to each. A get-message request turns on
 * ShareUtil.weChatMode and finishes the entry. Choosing a template then answers with the request's
 * transaction and an image. Going back from the main screen that request opened restores plain
 * mode and keeps the MainActivity that was already running. A show-message request opens nothing,
 * and a response is reported with a toast for its code.
 */
package cn.alrotra.gt.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import cn.alrotra.gt.activity.MainActivity;
import cn.alrotra.gt.activity.StartForGetContentActivityTest;
import cn.alrotra.gt.activity.TemplateInfoChatActivity;
import cn.alrotra.gt.config.ShareUtil;

import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		StartForGetContentActivityTest.standIn();
		// lastResp is static on the stub, so it is cleared before each test and one test's answer
		// cannot satisfy another test's assertions.
		IWXAPI.lastResp = null;
	}

	/** WeChat starts the entry by its class name, with the request in the extras. */
	private WXEntryActivity fromWeChat(Intent extras) {
		Intent intent = new Intent(extras).setClassName(app.getPackageName(), WXEntryActivity.class.getName());
		// Resolving the explicit intent through the package manager fails the test unless the
		// manifest declares WXEntryActivity under this class name.
		assertEquals(WXEntryActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
	}

	@Test
	public void aGetMessageRequestOpensTheAppInWeChatModeAndTheChosenImageAnswersIt() throws Exception {
		// Type 3 is COMMAND_GETMESSAGE_FROM_WX, so the stub builds a GetMessageFromWX.Req that
		// reads "wx_transaction" from these extras.
		WXEntryActivity entry = fromWeChat(new Intent().putExtra("wx_type", 3).putExtra("wx_transaction", "wx-42"));
		assertTrue(ShareUtil.weChatMode);
		assertTrue(entry.isFinishing());

		TemplateInfoChatActivity template = StartForGetContentActivityTest.chooseTemplate(shadowOf(entry).getNextStartedActivity());
		// The click is expected to answer through sendResp, the only place the stub sets lastResp,
		// with the transaction taken from the request.
		template.findViewById(2130837765).performClick();
		assertEquals("wx-42", IWXAPI.lastResp.transaction);
		assertTrue(IWXAPI.lastResp.message.mediaObject instanceof WXImageObject);
		assertTrue(template.isFinishing());
	}

	@Test
	public void backFromTheRequestsMainScreenRestoresThePlainStartOfTheRunningApp() {
		// A MainActivity built before the request stands for the app that is already running.
		MainActivity running = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		WXEntryActivity entry = fromWeChat(new Intent().putExtra("wx_type", 3).putExtra("wx_transaction", "wx-43"));
		// The entry's started intent is copied and pointed at MainActivity, so the second screen
		// receives whatever extras the entry passed on.
		MainActivity requested = Robolectric.buildActivity(MainActivity.class,
				new Intent(shadowOf(entry).getNextStartedActivity()).setClass(app, MainActivity.class)).setup().get();
		// Back is expected to finish only the requested screen, switch ShareUtil from WeChat mode
		// to plain mode and leave ShareUtil.mainActivity on the first instance.
		requested.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(requested.isFinishing());
		assertTrue(ShareUtil.plainMode);
		assertFalse(ShareUtil.weChatMode);
		assertSame(running, ShareUtil.mainActivity);
		assertFalse(running.isFinishing());
	}

	@Test
	public void aShowMessageRequestOpensNothing() {
		WXEntryActivity entry = fromWeChat(new Intent().putExtra("wx_type", 4).putExtra("wx_extInfo", "info"));
		// Type 4 makes the stub build a ShowMessageFromWX.Req; the entry is expected to start
		// nothing and still finish.
		assertNull(shadowOf(entry).getNextStartedActivity());
		assertTrue(entry.isFinishing());
	}

	@Test
	public void aResponseIsToldByItsCode() {
		// -2 is ERR_USER_CANCEL in the stub's BaseResp, which handleIntent passes to onResp; the
		// entry is expected to show the cancel text as a toast and finish.
		WXEntryActivity entry = fromWeChat(new Intent().putExtra("wx_errCode", -2));
		assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
	}
}
