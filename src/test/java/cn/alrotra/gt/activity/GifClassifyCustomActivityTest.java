/*
 * Checks the screen that previews GIFs for a typed keyword and then adds that keyword as a user
 * category. A row stored through ChildClassifyActivityTest's helpers stands for a category that
 * already exists, and tearDown empties the shared table again. The test searches, pages once, and
 * then tries add with a known keyword, an empty one and a new one, reading the toasts and the
 * activity result.
 */
package cn.alrotra.gt.activity;

import static cn.alrotra.gt.activity.ChildClassifyActivityTest.emptyDao;
import static cn.alrotra.gt.activity.ChildClassifyActivityTest.stored;
import static cn.alrotra.gt.activity.SearchActivityTest.await;
import static cn.alrotra.gt.activity.SearchListActivityTest.pullUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;

import backend.Backend;
import cn.alrotra.gt.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GifClassifyCustomActivityTest {

	@Before
	public void setUp() {
		Backend.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Leaves no rows behind for the other tests that share the database. */
	@After
	public void tearDown() {
		emptyDao();
	}

	@Test
	public void aPreviewShowsTheGifsAndAddRefusesEmptyAndKnownKeywords() throws Exception {
		// 晚安 stored with type 3 is the known keyword that add must refuse below.
		stored(emptyDao(), "晚安", "3");
		// as the last cell of the GIF categories grid starts it
		GifClassifyCustomActivity activity = Robolectric.buildActivity(
				GifClassifyCustomActivity.class, new Intent()).setup().get();
		final AdapterView<?> list = (AdapterView<?>) activity.findViewById(R.id.waterfall_list);
		activity.keywordInput.setText("搞笑");
		// IME_ACTION_SEARCH starts the search just as the keyboard's search key would.
		activity.keywordInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		await(() -> list.getAdapter() != null);
		// 22 GIFs come back for this keyword: the list shows 20 first, and the pull-up adds the
		// last 2.
		assertEquals(20, list.getAdapter().getCount());
		pullUp(activity.findViewById(R.id.assetsHubLayout), list);
		assertEquals(22, list.getAdapter().getCount());

		View add = activity.findViewById(R.id.gif_add);
		activity.keywordInput.setText("晚安");
		add.performClick();
		assertEquals("已存在该分类.", ShadowToast.getTextOfLatestToast());
		// After the search, add finds no keyword, so the empty-input toast shows and the screen
		// stays open.
		activity.findViewById(R.id.gif_search).performClick();
		add.performClick();
		assertEquals("请输入关键字.", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		activity.keywordInput.setText("搞笑");
		// A new keyword finishes the screen with RESULT_OK and the keyword under title.
		add.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("搞笑", shadowOf(activity).getResultIntent().getStringExtra("title"));
	}
}
