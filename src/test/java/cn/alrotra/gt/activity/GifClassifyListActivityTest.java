/*
 * Covers the list of GIF keywords: the config's three, the user's own ones stored with type 4, and
 * a last cell that adds one. setUp empties the shared table, stores one user keyword and waits for
 * five children, so both tests start from the same layout. The tests tap cells, use the
 * add-to-launcher buttons and edit mode, and check the SecondFeatureDao rows and
 * GTApplication.addedScenes. The result intent's add and remove flags report what changed.
 */
package cn.alrotra.gt.activity;

import static cn.alrotra.gt.activity.ChildClassifyActivityTest.emptyDao;
import static cn.alrotra.gt.activity.ChildClassifyActivityTest.start;
import static cn.alrotra.gt.activity.ChildClassifyActivityTest.stored;
import static cn.alrotra.gt.activity.MoreClassifyListActivityTest.label;
import static cn.alrotra.gt.activity.MoreClassifyListActivityTest.longPress;
import static cn.alrotra.gt.activity.SearchActivityTest.await;
import static cn.alrotra.gt.activity.SearchActivityTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import backend.Backend;
import cn.alrotra.gt.R;
import cn.alrotra.gt.database.SecondFeatureDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GifClassifyListActivityTest {

	private GifClassifyListActivity activity;
	private GridView grid;
	private SecondFeatureDao dao;

	/** The GIF config's three keywords, then the user's own one (type 4), then the add cell. */
	@Before
	public void setUp() throws Exception {
		Backend.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		dao = emptyDao();
		stored(dao, "萌宠", "4");
		// as the launcher's GIF tile starts it
		activity = start(GifClassifyListActivity.class, new Intent());
		grid = (GridView) activity.findViewById(R.id.listview);
		// Three config keywords, the stored one and the add cell make five children; waiting for
		// them keeps taps off a grid that is still filling.
		await(() -> grid.getChildCount() == 5);
	}

	/** Leaves no rows behind for the other tests that share the database. */
	@After
	public void tearDown() {
		emptyDao();
	}

	@Test
	public void aKeywordGoesToTheLauncherAndEditModeRemovesOnlyCustomOnes() {
		assertEquals("开心", label(grid, 0, R.id.tag_word));
		assertEquals("萌宠", label(grid, 3, R.id.tag_word));
		// tag_bottom on a config keyword adds it to the launcher: the 开心 row of type 3 gets
		// addToFeature, and addedScenes gets an entry of type 3.
		grid.getChildAt(0).findViewById(R.id.tag_bottom).performClick();
		assertEquals("已添加到桌面", ShadowToast.getTextOfLatestToast());
		assertTrue(dao.findByTitleAndType("开心", "3").addToFeature);
		assertEquals("3", activity.app.addedScenes.get(0).type);

		// A long press on a config keyword leaves edit mode off; only a user keyword's cell turns
		// it on. editMode is static, so a value left on would carry into the next test's activity,
		// and the list_header tap at the end turns it off.
		longPress(grid, 0);
		assertFalse(GifClassifyListActivity.editMode);
		longPress(grid, 3);
		assertTrue(GifClassifyListActivity.editMode);
		// In edit mode only the custom cell shows its delete icon.
		assertEquals(View.VISIBLE, grid.getChildAt(3).findViewById(R.id.tag_icon).getVisibility());
		assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.tag_icon).getVisibility());
		// A second long press keeps edit mode on, and a tap on a cell during edit mode opens
		// nothing.
		longPress(grid, 3);
		assertTrue(GifClassifyListActivity.editMode);
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertNull(shadowOf(activity).getNextStartedActivity());

		// The delete icon drops the cell once the main looper runs, leaving 4 adapter items, and
		// removes the type-4 row from the DAO.
		grid.getChildAt(3).findViewById(R.id.tag_icon).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, grid.getAdapter().getCount());
		assertNull(dao.findByTitleAndType("萌宠", "4"));
		activity.findViewById(R.id.list_header).performClick();
		assertFalse(GifClassifyListActivity.editMode);

		activity.findViewById(R.id.leftReturn).performClick();
		Intent result = shadowOf(activity).getResultIntent();
		// Both flags are true because this test added 开心 and removed 萌宠.
		assertTrue(result.getBooleanExtra("add", false) && result.getBooleanExtra("remove", false));
	}

	@Test
	public void aTapOpensTheGifListAndTheLastCellAddsAKeyword() {
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		// Tapping the config's second keyword opens GifListActivity with that keyword as text.
		assertEquals("生气", opened(activity, GifListActivity.class, 34).intent.getStringExtra("text"));

		// The last cell opens the custom screen; its result carrying the title 表情 is handed back
		// by receiveResult.
		grid.performItemClick(grid.getChildAt(4), 4, 4);
		Intent custom = opened(activity, GifClassifyCustomActivity.class, 31).intent;
		shadowOf(activity).receiveResult(custom, Activity.RESULT_OK, new Intent().putExtra("title", "表情"));
		shadowOf(Looper.getMainLooper()).idle();
		// Six items: three config keywords, 萌宠, 表情 and the add cell; the new keyword is stored
		// with type 4.
		assertEquals(6, grid.getAdapter().getCount());
		assertEquals("表情", label(grid, 4, R.id.tag_word));
		assertEquals("4", dao.findByTitleAndType("表情", "4").type);

		// 表情 added, then 萌宠 removed: 表情 moves into 萌宠's cell, whose add button adds nothing else
		grid.getChildAt(4).findViewById(R.id.tag_bottom).performClick();
		longPress(grid, 3);
		grid.getChildAt(3).findViewById(R.id.tag_icon).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		grid.getChildAt(3).findViewById(R.id.tag_bottom).performClick();
		assertEquals(1, activity.app.addedScenes.size());
		activity.findViewById(R.id.list_header).performClick();

		// leftButton opens search in mode 3, and a RESULT_OK from that search finishes this list
		// too.
		activity.findViewById(R.id.leftButton).performClick();
		Intent search = opened(activity, SearchActivity.class, 29).intent;
		assertEquals(3, search.getIntExtra("search_mode", 0));
		shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent());
		assertTrue(activity.isFinishing());
	}
}
