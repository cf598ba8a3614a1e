/*
 * Tests the sub-category screen of a launcher scene under Robolectric. setUp empties the shared
 * second_feature table and stores two sub-categories through the DAO. It then puts a mode-0 scene
 * at index 1 of the application's pictureList and starts the screen with that title and index,
 * returning once the list shows both rows. One test swipes a row open, presses its add button, and
 * checks the database flag, the launcher list and the result handed back. The other taps a row and
 * the search button and checks the screens started. tearDown empties the table again.
 */
package cn.alrotra.gt.activity;

import static cn.alrotra.gt.activity.SearchActivityTest.await;
import static cn.alrotra.gt.activity.SearchActivityTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import cn.alrotra.gt.R;
import cn.alrotra.gt.application.GTApplication;
import cn.alrotra.gt.database.DatabaseHelper;
import cn.alrotra.gt.database.SecondFeatureDao;
import cn.alrotra.gt.database.model.ChiefFeature;
import cn.alrotra.gt.database.model.ClassifyItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChildClassifyActivityTest {

	private ChildClassifyActivity activity;
	private ListView list;

	/**
	 * The app keeps one database for the whole run, so each test starts from an empty
	 * second_feature table.
	 */
	static SecondFeatureDao emptyDao() {
		Context context = RuntimeEnvironment.getApplication();
		// A delete with a null where clause and null arguments removes every row, so the returned
		// DAO always starts on an empty table.
		DatabaseHelper.getInstance(context).getWritableDatabase().delete("second_feature", null, null);
		return new SecondFeatureDao(context);
	}

	/** A second_feature row as the main screen stores the items of the scene config. */
	static ClassifyItem stored(SecondFeatureDao dao, String title, String type) {
		ClassifyItem item = new ClassifyItem();
		item.title = title;
		item.type = type;
		// Callers set image, address and counts on the item after this insert, so the stored row
		// is written with only the title and type given here.
		dao.insert(item);
		return item;
	}

	/**
	 * Starts the screen and lets its first layout pass (which sizes the rows) happen before its
	 * loading task runs, as on a device; a cold test JVM may take longer than the task's 200 ms.
	 */
	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		PausedExecutorService tasks = new PausedExecutorService();
		// From here every AsyncTask the screen starts is queued in the paused executor and does
		// not run until runAll below.
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		// Idling the main looper lets the layout pass and other posted messages run while the
		// loading task still waits in the queue.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Passing null restores the default executor for tasks started later; tasks already queued
		// stay in the paused executor until runAll.
		ShadowPausedAsyncTask.overrideExecutor(null);
		tasks.runAll();
		return activity;
	}

	static void touch(View view, long downTime, int action, float x, float y) {
		// All events of one gesture share the caller's downTime, so the view treats them as one
		// gesture; the event time is the current uptime and the meta state is 0.
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Mode-0 scene 心情 at launcher slot 1, with the sub-categories the scene config gives it. */
	@Before
	public void setUp() throws Exception {
		Backend.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SecondFeatureDao dao = emptyDao();
		ChiefFeature scene = new ChiefFeature();
		scene.title = "心情";
		scene.mode = "0";
		// Each pair is a sub-category title and the number used in its image and address; both
		// items get a sum of 150.
		for (String[] sub : new String[][] { { "开心", "3" }, { "难过", "4" } }) {
			ClassifyItem item = stored(dao, sub[0], "0");
			item.imageUrl = "http://api.company.example:8010/img/s" + sub[1] + ".png";
			item.address = "http://api.company.example:8010/tage?ch=4&cat=" + sub[1];
			item.sum = 150;
			scene.items.add(item);
		}
		// Only the first item has a new count, and the first test expects that row's hint to read
		// "99+".
		scene.items.get(0).newCount = 150;
		GTApplication app = (GTApplication) RuntimeEnvironment.getApplication();
		// An empty ChiefFeature fills index 0, so the scene sits at index 1, the index the intent
		// passes.
		app.pictureList.add(new ChiefFeature());
		app.pictureList.add(scene);
		// as the launcher's tile starts it
		activity = start(ChildClassifyActivity.class, new Intent().putExtra("title", "心情").putExtra("index", 1));
		list = (ListView) activity.findViewById(R.id.ChildClassify_List);
		// Tests read rows 0 and 1 directly, so setUp waits until both are laid out.
		await(() -> list.getChildCount() == 2);
	}

	/** Leaves no rows behind for the other tests that share the database. */
	@After
	public void tearDown() {
		emptyDao();
	}

	@Test
	public void aSwipedRowShowsItsAddButtonWhichAddsItToTheLauncher() {
		assertEquals("心情", ((TextView) activity.findViewById(R.id.ChildClassify_TitleText)).getText());
		assertEquals("开心", ((TextView) list.getChildAt(0).findViewById(R.id.child_classify_title)).getText());
		assertEquals("99+", ((TextView) list.getChildAt(0).findViewById(R.id.child_classify_item_hint)).getText());

		View row = list.getChildAt(1);
		long down = SystemClock.uptimeMillis();
		// A down at x=250 followed by ten moves 20 px apart ends at x=50, which is a 200 px drag
		// to the left at y=20.
		for (int step = 0; step <= 10; step++) {
			touch(row, down, step == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 250 - step * 20, 20);
		}
		touch(row, down, MotionEvent.ACTION_UP, 50, 20);
		View add = row.findViewById(R.id.child_classify_add);
		// An open row is scrolled by exactly the add button's width, which shows the whole button.
		assertEquals(add.getWidth(), row.getScrollX());

		add.performClick();
		assertEquals("已添加到桌面", ShadowToast.getTextOfLatestToast());
		assertTrue(new SecondFeatureDao(activity).findByTitleAndType("难过", "0").addToFeature);
		// The scene added to the launcher list carries type "1", while the stored row is looked up
		// with type "0".
		assertEquals("1", activity.app.addedScenes.get(0).type);

		// A tap on the open row only closes it.
		row.findViewById(R.id.child_classify_item).performClick();
		// Idling for a second lets the row finish closing before scrollX is read; no started
		// activity shows the tap did not open the sub-category.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, row.getScrollX());
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity.findViewById(R.id.ChildClassify_Return).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("add", false));
	}

	@Test
	public void aTapOpensTheSubCategorysListAndSearchSearchesTheScene() {
		View item = list.getChildAt(0).findViewById(R.id.child_classify_item);
		item.performClick();
		// The 300 ms idle lets the start that follows the tap run; opened checks the class and
		// request code 19.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		Intent open = opened(activity, RecommendListActivity.class, 19).intent;
		assertEquals("开心", open.getStringExtra("text"));
		assertEquals("http://api.company.example:8010/tage?ch=4&cat=3", open.getStringExtra("data_url"));
		// After the tap the row's hint is gone, while the stored sum stays 150.
		assertEquals(View.GONE, item.findViewById(R.id.child_classify_item_hint).getVisibility());
		assertEquals(150, new SecondFeatureDao(activity).findByTitleAndType("开心", "0").sum);

		activity.findViewById(R.id.ChildClassify_SearchButton).performClick();
		Intent search = opened(activity, SearchActivity.class, 17).intent;
		assertEquals("心情", search.getStringExtra("text"));
		assertEquals(1, search.getIntExtra("search_mode", 0));
		assertTrue(search.getBooleanExtra("show_hot_words", false));

		// A list closed with OK closes this screen too; nothing was added.
		shadowOf(activity).receiveResult(open, Activity.RESULT_OK, new Intent());
		assertTrue(activity.isFinishing());
		assertFalse(shadowOf(activity).getResultIntent().hasExtra("add"));
	}
}
