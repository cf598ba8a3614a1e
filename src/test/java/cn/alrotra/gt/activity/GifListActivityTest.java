/*
 * Exercises the GIF waterfall list for one keyword, served by the Backend. start() builds the
 * activity with the keyword as the text extra, as the launcher does, and waits for the list's
 * adapter because the GIFs load in the background. The tests then page the list by pulling up, tap
 * a GIF to open its detail, and use the header buttons, reading the started intents and the
 * activity result.
 */
package cn.alrotra.gt.activity;

import static cn.alrotra.gt.activity.SearchActivityTest.await;
import static cn.alrotra.gt.activity.SearchActivityTest.opened;
import static cn.alrotra.gt.activity.SearchListActivityTest.pullUp;
import static cn.alrotra.gt.activity.SearchListActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import backend.Backend;
import cn.alrotra.gt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GifListActivityTest {

	@Before
	public void setUp() {
		Backend.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Started as a GIF category of the launcher starts it. */
	private static GifListActivity start(String text) throws Exception {
		final GifListActivity activity = Robolectric.buildActivity(GifListActivity.class,
				new Intent().putExtra("text", text)).setup().get();
		// Waiting for the adapter means the load has returned before any count is read.
		await(() -> ((AdapterView<?>) activity.findViewById(R.id.waterfall_list)).getAdapter() != null);
		return activity;
	}

	@Test
	public void aKeywordShowsItsGifsAndPullUpShowsMoreUntilTheEnd() throws Exception {
		GifListActivity activity = start("搞笑");
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(R.id.waterfall_list);
		// sceneArray holds all 22 results while the adapter shows the first 20.
		assertEquals(22, activity.sceneArray.size());
		assertEquals(20, list.getAdapter().getCount());
		// Each cell's tag_length shows a size that ends in K.
		assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tag_length)).getText().toString().endsWith("K"));

		View pull = activity.findViewById(R.id.assetsHubLayout);
		// The first pull-up shows the remaining 2; the second has nothing left, so it toasts
		// instead.
		pullUp(pull, list);
		assertEquals(22, list.getAdapter().getCount());
		pullUp(pull, list);
		assertEquals("已经到底啦:)", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aTapOpensTheGifDetailAndTheButtonsSearchAndConfirm() throws Exception {
		GifListActivity activity = start("晚安");
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(R.id.waterfall_list);
		View first = list.getChildAt(0);
		// The tap is given coordinates, the middle of the first child computed from its bounds.
		tap(list, (first.getLeft() + first.getRight()) / 2f, (first.getTop() + first.getBottom()) / 2f);
		Intent detail = opened(activity, TemplateInfoGifActivity.class, 8).intent;
		// 2003 and 2 are the first result's tem_id and hid as the Backend returns them for 晚安.
		assertEquals(2003, detail.getIntExtra("tem_id", 0));
		assertEquals(2, detail.getIntExtra("hid", -1));

		activity.findViewById(R.id.leftButton).performClick();
		// Search opened from here keeps the keyword, uses mode 3 and passes false under
		// show_type_select.
		Intent search = opened(activity, SearchActivity.class, 18).intent;
		assertEquals("晚安", search.getStringExtra("text"));
		assertEquals(3, search.getIntExtra("search_mode", 0));
		assertFalse(search.getBooleanExtra("show_type_select", true));

		// rightButton confirms with RESULT_OK and is_change_mode set.
		activity.findViewById(R.id.rightButton).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("is_change_mode", false));
		// assertSame shows that TuLiaoMainActivity.iconCache is this very sceneArray and not a
		// copy.
		assertSame(activity.sceneArray, TuLiaoMainActivity.iconCache);
	}
}
