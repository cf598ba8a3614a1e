/*
 * Exercises the recommend list started the way the launcher starts a category without
 * sub-categories. Given a text and a list address, it loads the templates with ids 1003 and 1004.
 * It then fetches both thumbnails and offers a search button that reopens search for the same
 * text. Without an address it shows the empty layer and closes its dialog.
 */
package cn.alrotra.gt.activity;

import static cn.alrotra.gt.activity.SearchActivityTest.await;
import static cn.alrotra.gt.activity.SearchActivityTest.ids;
import static cn.alrotra.gt.activity.SearchActivityTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import backend.Backend;
import cn.alrotra.gt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class RecommendListActivityTest {

	@Before
	public void setUp() {
		// The backend serves the list and thumbnails that the activity requests.
		Backend.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void aCategoryShowsItsTemplatesWithThumbnailsAndSearchesAgain() throws Exception {
		// Started as the launcher starts a category that has no sub-categories.
		final RecommendListActivity activity = Robolectric.buildActivity(RecommendListActivity.class, new Intent()
				.putExtra("text", "祝福").putExtra("data_url", "http://api.company.example:8010/tage?ch=4&cat=2"))
				.setup().get();
		final AdapterView<?> list = (AdapterView<?>) activity.findViewById(R.id.list);
		await(() -> list.getAdapter() != null);
		// ids collects the loaded items' ids, and a set makes the check ignore their order.
		assertEquals(new HashSet<Integer>(Arrays.asList(1003, 1004)), ids(activity.items));
		// The remote thumbnails are fetched into the cache and shown.
		await(() -> list.getChildAt(0).findViewById(R.id.templateThumb).getBackground() != null
				&& list.getChildAt(1).findViewById(R.id.templateThumb).getBackground() != null);

		// reload_gif acts as the search button here and stays visible after the list loads.
		View search = activity.findViewById(R.id.reload_gif);
		assertEquals(View.VISIBLE, search.getVisibility());
		search.performClick();
		// The search is reopened with the same "text" and "search_mode" 1, and opened is checked
		// with 18.
		Intent again = opened(activity, SearchActivity.class, 18).intent;
		assertEquals("祝福", again.getStringExtra("text"));
		assertEquals(1, again.getIntExtra("search_mode", 0));
	}

	@Test
	public void aCategoryWithoutAListAddressShowsTheEmptyPage() throws Exception {
		final RecommendListActivity activity = Robolectric.buildActivity(RecommendListActivity.class,
				new Intent().putExtra("text", "祝福")).setup().get();
		// With no "data_url" the empty layer ends up visible, and the dialog most recently shown
		// is no longer showing.
		await(() -> activity.findViewById(R.id.empty_layer).getVisibility() == View.VISIBLE);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
