/*
 * Tests the prompt screen that pressing share in the editor can start instead of the share dialog,
 * driven by share counts kept in AppPreferences. share() presses the button and returns the prompt
 * built from the started intent. When no screen is started, it checks that the share dialog is
 * showing, dismisses it and returns null. One test follows the rule across counts, the maybe-later
 * button and the ignore button; the other follows the weibo button.
 */
package cn.alrotra.gt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import backend.Backend;
import cn.alrotra.gt.R;
import cn.alrotra.gt.config.ShareUtil;
import cn.alrotra.gt.data.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DialogShareKGActivityTest {

	private DealMainActivity editor;
	private AppPreferences settings;

	@Before
	public void openEditor() throws Exception {
		Backend.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShareUtil.plainMode = ShareUtil.weChatMode = ShareUtil.sinaMode = false;
		editor = Robolectric.buildActivity(DealMainActivity.class,
				new Intent().putExtra("image_path", DealMainActivityTest.writeImage(40, 40))).setup().get();
		DealMainActivityTest.waitFor(() -> !editor.loadingDialog.isShowing());
		settings = new AppPreferences(editor);
	}

	private DialogShareKGActivity share() {
		editor.shareButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Reading the next started activity consumes it, so each call sees only the start caused
		// by its own click.
		Intent next = shadowOf(editor).getNextStartedActivity();
		if (next == null) {
			assertTrue(editor.shareDialog.isShowing());
			editor.shareDialog.dismiss();
			return null;
		}
		assertEquals(DialogShareKGActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(DialogShareKGActivity.class, next).setup().get();
	}

	@Test
	public void promptComesOnEveryThirdShareUntilPutOffOrIgnored() throws Exception {
		settings.incrementShareCount();
		settings.incrementShareCount();
		// With a count of two the share dialog opens and no prompt appears.
		assertNull(share());

		settings.incrementShareCount();
		DialogShareKGActivity prompt = share();
		prompt.findViewById(R.id.btn_maybe_later).performClick();
		assertTrue(prompt.isFinishing());
		// Put off: the share dialog opens until the next share is made.
		assertNull(share());

		// Clearing the put-off flag brings the prompt back at the current count.
		settings.setNextShowShareKgTip(false);
		share().findViewById(R.id.btn_ignore).performClick();
		// After ignore, three more counted shares still bring no prompt.
		for (int i = 0; i < 3; i++) {
			settings.incrementShareCount();
		}
		assertNull(share());
	}

	@Test
	public void shareOnWeiboOpensTheWeiboScreen() throws Exception {
		for (int i = 0; i < 3; i++) {
			settings.incrementShareCount();
		}
		DialogShareKGActivity prompt = share();
		prompt.findViewById(R.id.btn_share_weibo).performClick();
		Intent weibo = shadowOf(prompt).getNextStartedActivity();
		assertEquals(ShareWeiboActivity.class.getName(), weibo.getComponent().getClassName());
		// The weibo screen is told it is sharing the prompt's content, and the prompt finishes.
		assertTrue(weibo.getBooleanExtra("isShareKg", false));
		assertTrue(prompt.isFinishing());
	}
}
