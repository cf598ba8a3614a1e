/*
 * Checks that the list screen, started with a text extra, loads its results in the background. Its
 * mode button must finish it with RESULT_OK and is_change_mode set, so the caller can switch
 * screens. The slide screen opened next must reuse the very same results object instead of getting
 * a new one.
 */
package cn.alrotra.gt.activity;

import static cn.alrotra.gt.activity.TuLiaoBlendSlideActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import backend.Backend;
import cn.alrotra.gt.R;
import cn.alrotra.gt.database.model.MediaInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TuLiaoBlendListActivityTest {

	@Before
	public void setUp() {
		Backend.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The static cache carries results from one screen to the next, so clearing it keeps a
		// handover left by an earlier test out of this one.
		TuLiaoMainActivity.iconCache = null;
	}

	@Test
	public void listShowsTheResultsForTheTextAndSwitchesBackWithThem() throws Exception {
		final TuLiaoBlendListActivity list = Robolectric.buildActivity(TuLiaoBlendListActivity.class,
				new Intent().putExtra("text", "祝福")).setup().get();
		// The items stay null until the background search has delivered them, so their presence
		// marks the load as done.
		waitFor(() -> list.items != null);
		assertEquals(2, list.items.size());
		assertEquals(1003, ((MediaInfo) list.items.get(0)).getTemplateId());

		list.findViewById(R.id.view_mode).performClick();
		assertTrue(list.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		assertTrue(shadowOf(list).getResultIntent().getBooleanExtra("is_change_mode", false));

		// TuLiaoMainActivity then opens the slide screen, which pages through the same results
		TuLiaoBlendSlideActivity slide = TuLiaoBlendSlideActivityTest.open("祝福");
		// assertSame, not assertEquals: the slide screen must hold the exact list object that the
		// list screen left behind.
		assertSame(list.items, slide.tagList);
	}
}
