/*
 * Exercises the grid of a mode "2" launcher scene. Tapping a cell's image adds its category to the
 * launcher. A long press on a user-made (type "2") cell enters edit mode, where only such cells
 * show a delete button. A plain tap opens the material list, and the last cell opens the
 * custom-category screen, whose result adds a cell. setUp stores three rows, puts one scene
 * holding them into the application's picture list and waits for the four-cell grid. Each test
 * then checks clicks against both the grid and the rows read back through the same dao.
 */
package cn.alrotra.gt.activity;

import static cn.alrotra.gt.activity.ChildClassifyActivityTest.emptyDao;
import static cn.alrotra.gt.activity.ChildClassifyActivityTest.start;
import static cn.alrotra.gt.activity.ChildClassifyActivityTest.stored;
import static cn.alrotra.gt.activity.ChildClassifyActivityTest.touch;
import static cn.alrotra.gt.activity.SearchActivityTest.await;
import static cn.alrotra.gt.activity.SearchActivityTest.opened;
import static cn.alrotra.gt.activity.SearchListActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import backend.Backend;
import cn.alrotra.gt.R;
import cn.alrotra.gt.application.GTApplication;
import cn.alrotra.gt.database.SecondFeatureDao;
import cn.alrotra.gt.database.model.ChiefFeature;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MoreClassifyListActivityTest {

	private MoreClassifyListActivity activity;
	private GridView grid;
	/**
	 * The table the scene's rows live in, read back to check what the clicks wrote.
	 */
	private SecondFeatureDao dao;

	/** A finger held on the grid cell for a second. */
	static void longPress(GridView grid, int position) {
		// Only visible children can be pressed, so position must be among them.
		View cell = grid.getChildAt(position);
		// The centre of the cell, in the grid's own coordinates.
		float x = (cell.getLeft() + cell.getRight()) / 2f, y = (cell.getTop() + cell.getBottom()) / 2f;
		long down = SystemClock.uptimeMillis();
		touch(grid, down, MotionEvent.ACTION_DOWN, x, y);
		// Both events carry the same down time, so they form one gesture. Idling the main looper
		// for a second between them lets the long-press timeout fire before the finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		touch(grid, down, MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * Reads the text of the TextView with the given id inside the visible cell at position.
	 */
	static String label(GridView grid, int position, int id) {
		return ((TextView) grid.getChildAt(position).findViewById(id)).getText().toString();
	}

	/** The mode-2 scene 更多 at launcher slot 0: the config's titles and the user's own (type 2). */
	@Before
	public void setUp() throws Exception {
		Backend.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// emptyDao clears the table and returns the dao, so every test starts with only these
		// three rows.
		dao = emptyDao();
		ChiefFeature scene = new ChiefFeature();
		scene.title = "更多";
		scene.mode = "2";
		scene.items.add(stored(dao, "宠物", "1"));
		scene.items.add(stored(dao, "旅行", "1"));
		// Two type "1" titles and one type "2" title fill cells 0 to 2 in this order, and the grid
		// adds one more cell, giving the four children awaited below.
		scene.items.add(stored(dao, "自拍", "2"));
		((GTApplication) RuntimeEnvironment.getApplication()).pictureList.add(scene);
		// The "index" extra selects the scene from the application's picture list.
		activity = start(MoreClassifyListActivity.class, new Intent().putExtra("index", 0));
		grid = (GridView) activity.findViewById(R.id.search_result_image_list);
		await(() -> grid.getChildCount() == 4);
	}

	/** Leaves no rows behind for the other tests that share the database. */
	@After
	public void tearDown() {
		emptyDao();
	}

	@Test
	public void anItemGoesToTheLauncherAndEditModeDeletesOnlyCustomItems() {
		assertEquals("旅行", label(grid, 1, R.id.text));
		// Clicking the image in cell 0 shows the toast and sets addToFeature on that row.
		grid.getChildAt(0).findViewById(R.id.img).performClick();
		assertEquals("已添加到桌面", ShadowToast.getTextOfLatestToast());
		assertTrue(dao.findByTitleAndType("宠物", "1").addToFeature);

		// A long press on type "1" cell 0 leaves edit mode off, while the same press on type "2"
		// cell 2 turns it on.
		longPress(grid, 0);
		assertFalse(MoreClassifyListActivity.isEditMode);
		longPress(grid, 2);
		assertTrue(MoreClassifyListActivity.isEditMode);
		assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.del_classify).getVisibility());
		assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.del_classify).getVisibility());
		// taps do nothing in edit mode
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertNull(shadowOf(activity).getNextStartedActivity());

		grid.getChildAt(2).findViewById(R.id.del_classify).performClick();
		// Idling the main looper lets the deletion reach the adapter, leaving three cells, and the
		// row is removed from the table too.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, grid.getAdapter().getCount());
		assertNull(dao.findByTitleAndType("自拍", "2"));

		// a tap on the empty part of the grid leaves edit mode
		tap(grid, grid.getWidth() / 2f, grid.getHeight() - 5);
		// The tap lands five pixels above the grid's bottom edge, below the cells, and edit mode
		// ends.
		assertFalse(MoreClassifyListActivity.isEditMode);

		// Back hands over the result, where both "add" and "remove" are true because this test
		// added one category and deleted one.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent result = shadowOf(activity).getResultIntent();
		assertTrue(result.getBooleanExtra("add", false) && result.getBooleanExtra("remove", false));
	}

	@Test
	public void aTapOpensTheMaterialListAndTheLastCellAddsACustomCategory() {
		// Cell 1 starts the material list, checked by opened with 15, and passes its title as
		// "text".
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertEquals("旅行", opened(activity, SearchMtrListActivity.class, 15).intent.getStringExtra("text"));

		grid.performItemClick(grid.getChildAt(3), 3, 3);
		Intent custom = opened(activity, MoreClassifyCustomActivity.class, 13).intent;
		// The custom screen's result is delivered by hand. Its title becomes a fifth cell at
		// position 3, just before the last cell, and is stored as type "2".
		shadowOf(activity).receiveResult(custom, Activity.RESULT_OK, new Intent().putExtra("title", "美食"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, grid.getAdapter().getCount());
		assertEquals("美食", label(grid, 3, R.id.text));
		assertEquals("美食", dao.findByTitleAndType("美食", "2").title);

		// 美食 added, then 自拍 deleted: 美食 moves into 自拍's cell, whose add button adds nothing else
		grid.getChildAt(3).findViewById(R.id.img).performClick();
		longPress(grid, 2);
		grid.getChildAt(2).findViewById(R.id.del_classify).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		grid.getChildAt(2).findViewById(R.id.img).performClick();
		// Two add clicks were made, yet only one scene is recorded as added.
		assertEquals(1, activity.application.addedScenes.size());
		activity.findViewById(R.id.more_list_header_layout).performClick();

		// The search icon starts search with "search_mode" 2, checked by opened with 28, and an OK
		// result from search finishes this screen.
		activity.findViewById(R.id.search_image_view).performClick();
		Intent search = opened(activity, SearchActivity.class, 28).intent;
		assertEquals(2, search.getIntExtra("search_mode", 0));
		shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent());
		assertTrue(activity.isFinishing());
	}
}
