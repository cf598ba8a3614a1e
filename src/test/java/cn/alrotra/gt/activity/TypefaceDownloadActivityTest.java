/*
 * Covers the whole life of a font download on one button. The button is clickable while the font
 * file is absent. A click disables it, changes its background and starts a download intent. The
 * test runs the service by hand with that intent and waits for the success background once the
 * file is written. A screen opened afterwards sees the existing file and keeps the button
 * unclickable.
 */
package cn.alrotra.gt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;

import backend.Backend;
import cn.alrotra.gt.R;
import cn.alrotra.gt.data.BitmapCache;
import cn.alrotra.gt.data.ResourcePaths;
import cn.alrotra.gt.service.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TypefaceDownloadActivityTest {

	@Test
	public void downloadedTypefaceMarksItsButton() throws Exception {
		Backend.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String font = ResourcePaths.fontPath(BitmapCache.fontUrls[1]);
		// Font files persist on storage, so deleting this one first makes the clickable starting
		// state independent of earlier runs.
		new File(font).delete();
		// As the words screen opens it (request 7).
		TypefaceDownloadActivity screen = Robolectric.buildActivity(TypefaceDownloadActivity.class,
				new Intent()).setup().get();
		View button = screen.findViewById(R.id.bubble_letter);
		assertTrue(button.isClickable());

		button.performClick();
		assertFalse(button.isClickable());
		// The background changes at once on click, before any download has run.
		assertEquals(2130837584, shadowOf(button.getBackground()).getCreatedFromResId());
		Intent download = shadowOf(screen).getNextStartedService();
		assertEquals("gt.action.DOWNLOADFILE", download.getAction());
		// Started services are only recorded, not run, so the service is built and given the
		// captured intent directly to do the download.
		Robolectric.buildService(DownloadService.class, download).create().get().onStart(download, 1);
		// The success background appears only after the download has finished and its result has
		// reached the main looper, so it is polled.
		MainActivityTest.waitFor(() -> shadowOf(button.getBackground()).getCreatedFromResId() == R.drawable.btn_download_success);

		assertTrue(new File(font).length() > 0);
		assertEquals(R.drawable.btn_download_success, shadowOf(button.getBackground()).getCreatedFromResId());

		// Back closes the screen with RESULT_OK (a back key just after too); a font already there can't be downloaded again.
		screen.findViewById(R.id.btn_left_nav).performClick();
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// Opened with no extras. The font now exists, so the button starts unclickable.
		TypefaceDownloadActivity again = Robolectric.buildActivity(TypefaceDownloadActivity.class).setup().get();
		assertFalse(again.findViewById(R.id.bubble_letter).isClickable());
	}
}
