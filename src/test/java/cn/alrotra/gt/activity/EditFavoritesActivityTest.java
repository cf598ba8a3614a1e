/*
 * Tests the screen that edits one saved favourite, which is opened with the file's path in
 * "imagePath". The first test unfavourites the file and feeds the screen a replace result with new
 * text. It then sends the image to WeChat and checks the result handed back when the screen
 * closes. The second test checks that a volume key is not consumed by this screen or by
 * EditFavoritesWXActivity.
 */
package cn.alrotra.gt.activity;

import static cn.alrotra.gt.activity.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.KeyEvent;

import backend.Backend;
import cn.alrotra.gt.R;

import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditFavoritesActivityTest {

	@Before
	public void setUp() {
		Backend.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void aFavouriteIsRetaggedUnfavouritedAndSentToWeChat() throws Exception {
		File saved = FavoritesWXActivityTest.favourite("晚安");
		final EditFavoritesActivity editor = Robolectric.buildActivity(EditFavoritesActivity.class,
				new Intent().putExtra("imagePath", saved.getAbsolutePath())).setup().get();
		editor.findViewById(R.id.edit_btn_fav).performClick();
		// Pressing the favourite button deletes the saved file.
		assertFalse(saved.exists());

		editor.findViewById(R.id.edit_btn_to_replace).performClick();
		Intent replace = shadowOf(editor).getNextStartedActivityForResult().intent;
		final Drawable shown = editor.mainImage.getDrawable();
		// The replace screen's result is simulated with new text; the screen then redraws its
		// image, so the test waits for a different drawable object.
		shadowOf(editor).receiveResult(replace, Activity.RESULT_OK, new Intent().putExtra("repalceText", "好梦"));
		waitFor(() -> editor.mainImage.getDrawable() != shown);
		// Clearing lastReq makes sure the request checked next came from this send.
		IWXAPI.lastReq = null;
		editor.findViewById(R.id.edit_fav_send_to_wx).performClick();
		assertTrue(IWXAPI.lastReq.message.mediaObject instanceof WXImageObject);

		editor.findViewById(R.id.btn_back_to_fav).performClick();
		// The result maps the file's path to "2".
		assertEquals("2", shadowOf(editor).getResultIntent().getStringExtra(saved.getAbsolutePath()));
		assertTrue(editor.isFinishing());
	}

	@Test
	public void keysOtherThanBackAreLeftToTheSystem() throws Exception {
		File saved = FavoritesWXActivityTest.favourite("晚安");
		Intent intent = new Intent().putExtra("imagePath", saved.getAbsolutePath());
		KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
		// dispatchKeyEvent returns false when nothing consumed the key.
		assertFalse(Robolectric.buildActivity(EditFavoritesActivity.class, intent).setup().get().dispatchKeyEvent(volume));
		assertFalse(Robolectric.buildActivity(EditFavoritesWXActivity.class, intent).setup().get().dispatchKeyEvent(volume));
		saved.delete();
	}
}
