package cn.alrotra.gt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;

import backend.Backend;
import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.view.TemplateListActivity;
import cn.alrotra.gt.database.model.MediaInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	@Before
	public void setUp() {
		Backend.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Runs the main looper until the background work has posted what makes done true. */
	static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	static Set<Integer> ids(SparseArray items) {
		Set<Integer> ids = new HashSet<Integer>();
		for (int i = 0; i < items.size(); i++) {
			ids.add(((MediaInfo) items.get(i)).getTemplateId());
		}
		return ids;
	}

	static ShadowActivity.IntentForResult opened(Activity activity, Class<?> screen, int requestCode) {
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(screen.getName(), started.intent.getComponent().getClassName());
		assertEquals(requestCode, started.requestCode);
		return started;
	}

	/** The list the search opened, started from the search's intent, with its first page shown. */
	private static Activity listFor(Intent intent) throws Exception {
		final Activity list = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		final AdapterView<?> waterfall = (AdapterView<?>) list.findViewById(
				list instanceof GifListActivity ? R.id.waterfall_list : R.id.list);
		await(() -> waterfall.getAdapter() != null);
		return list;
	}

	@Test
	public void aKeywordInEachModeOpensItsListWithTheMatches() throws Exception {
		// Mode 1 as the main screen's search button asks for it, typed text, the search button.
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
				new Intent().putExtra("search_mode", 1).putExtra("show_type_select", true)).setup().get();
		search.searchInput.setText("祝福");
		search.searchButton.performClick();
		ShadowActivity.IntentForResult started = opened(search, SearchListActivity.class, 14);
		assertEquals("祝福", started.intent.getStringExtra("text"));
		TemplateListActivity templates = (TemplateListActivity) listFor(started.intent);
		assertEquals(new HashSet<Integer>(Arrays.asList(1003, 1004)), ids(templates.items));

		// A list that ends with RESULT_OK closes the search too.
		shadowOf(search).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertTrue(search.isFinishing());

		// Mode 2 as the material categories ask for it.
		search = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("search_mode", 2)
				.putExtra("show_type_select", false).putExtra("show_hot_words", false)).setup().get();
		search.searchInput.setText("宠物");
		search.searchButton.performClick();
		templates = (TemplateListActivity) listFor(opened(search, SearchMtrListActivity.class, 14).intent);
		assertEquals(new HashSet<Integer>(Arrays.asList(3001, 3002)), ids(templates.items));

		// Mode 3 through the GIF tab.
		search = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
		search.gifTypeButton.performClick();
		search.searchInput.setText("晚安");
		search.searchButton.performClick();
		GifListActivity gifs = (GifListActivity) listFor(opened(search, GifListActivity.class, 14).intent);
		assertEquals(new HashSet<Integer>(Arrays.asList(2003)), ids(gifs.sceneArray));
	}

	@Test
	public void anEmptyBoxSearchesTheHintAndAHotWordSearchesItself() throws Exception {
		final SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
		final ViewGroup words = (ViewGroup) search.findViewById(R.id.history_layout);
		await(() -> words.getChildCount() > 0);
		assertEquals("输入文字，生成图片", search.searchInput.getHint().toString());

		search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("输入文字，生成图片", opened(search, SearchListActivity.class, 14).intent.getStringExtra("text"));

		words.getChildAt(1).performClick();
		assertEquals("晚安", opened(search, SearchListActivity.class, 14).intent.getStringExtra("text"));
	}

	@Test
	public void theCallersTextIsTheHint() throws Exception {
		final SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
				new Intent().putExtra("text", "生日").putExtra("search_mode", 3)).setup().get();
		final ViewGroup words = (ViewGroup) search.findViewById(R.id.history_layout);
		await(() -> words.getChildCount() > 0);
		search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("生日", opened(search, GifListActivity.class, 14).intent.getStringExtra("text"));
	}
}
