/*
 * Drives the launcher's main screen and its paged grid of tiles, and offers helpers that other
 * screen tests import: standIn resets shared state, waitFor polls, drawn renders a frame and next
 * waits for a started screen. setUp caches the scene config as the splash does, and open() waits
 * until the first page of tiles sits inside the ScrollLayout. Tiles are held in
 * GTApplication.pictureList in display order and shown six to a DragGridView in selectedList, so
 * tile() and tap() map an index to page index/6 and cell index%6. ChiefFeatureDao rows hold the
 * user's own tiles, which a restart reloads.
 */
package cn.alrotra.gt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.Backend;
import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.view.laucher.DragGridView;
import cn.alrotra.gt.activity.view.laucher.ScrollLayout;
import cn.alrotra.gt.activity.view.spinner.SlidingMenu;
import cn.alrotra.gt.application.GTApplication;
import cn.alrotra.gt.config.ShareUtil;
import cn.alrotra.gt.data.AppPreferences;
import cn.alrotra.gt.data.HttpUtils;
import cn.alrotra.gt.database.ChiefFeatureDao;
import cn.alrotra.gt.database.DatabaseHelper;
import cn.alrotra.gt.database.model.ChiefFeature;
import cn.alrotra.gt.service.CacheFileCleanService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The application outlives each activity; pictureList, selectedList, isLoading, previewImage
	 * and the scene maps on it are what the tests read.
	 */
	private final GTApplication app = (GTApplication) RuntimeEnvironment.getApplication();

	/** The servers' stand-in, a mounted card, sounds that play, an empty database and a plain start. */
	static void standIn() {
		Backend.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Media info of 100 ms for any source lets the screens' sounds prepare without real files.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		// Both feature tables are emptied so that user tiles and keywords from an earlier test do
		// not appear.
		DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("chief_feature", null, null);
		DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("second_feature", null, null);
		// ShareUtil's static fields outlive each test, so they are cleared and plain mode is set;
		// only backReturnsToTheAppThatAskedForAPicture switches to WeChat mode, for itself.
		ShareUtil.getContentActivity = null;
		ShareUtil.sinaActivity = null;
		ShareUtil.spinnerView = null;
		ShareUtil.keepMainActivity = false;
		ShareUtil.sharedToCaller = false;
		ShareUtil.enterPlainMode();
	}

	/** Runs the main looper and lets background work go on until the condition holds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Up to 200 rounds of 100 ms of looper time plus a 20 ms real sleep for background
		// threads: about 20 s of looper time and at least 4 s of wall time before it fails.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// The condition is checked after the idle, so work posted back to the main thread
			// counts.
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/** Draws one frame of the screen, as the display would; scrolls and menus move on frames. */
	static boolean drawn(Activity activity) {
		View root = activity.getWindow().getDecorView();
		// The bitmap matches the decor view's size; a view not yet laid out has zero width, and
		// Bitmap.createBitmap would throw.
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
		// Returns true so it can sit first in a waitFor condition joined with &&.
		return true;
	}

	/** The next screen the activity starts, waited for. */
	static Intent next(final Activity activity) throws Exception {
		final Intent[] started = new Intent[1];
		// The array lets the lambda hand the intent out; getNextStartedActivity removes what it
		// returns, so the first non-null one is kept.
		waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	@Before
	public void setUp() {
		standIn();
		// what the splash caches before it opens the main screen
		new AppPreferences(app).setLateScene(HttpUtils.request("http://www.vendor.example/scene/config", "GET", null));
	}

	private ActivityController<MainActivity> controller;

	/** Started as the splash starts it; returns once the first page of tiles is laid out. */
	private MainActivity open() throws Exception {
		controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		final View pager = controller.get().findViewById(R.id.ScrollLayout3);
		// A filled selectedList is not enough: the first grid must be attached inside the pager,
		// as its grandparent, and have children, or tile lookups would find nothing.
		waitFor(() -> app.selectedList.size() > 0 && app.selectedList.get(0).getParent().getParent() == pager
				&& app.selectedList.get(0).getChildCount() > 0);
		return controller.get();
	}

	private void restart() throws Exception {
		// Pause, stop and destroy run in lifecycle order before a fresh MainActivity is opened and
		// waited for.
		controller.pause().stop().destroy();
		open();
	}

	/**
	 * Only title, type and position are set; position 7 puts a user tile right after the seven
	 * config tiles.
	 */
	private static ChiefFeature userTile(String title, String type, int position) {
		ChiefFeature feature = new ChiefFeature();
		feature.title = title;
		feature.type = type;
		feature.position = position;
		return feature;
	}

	private List<String> titles() {
		List<String> titles = new ArrayList<String>();
		for (ChiefFeature feature : app.pictureList) {
			titles.add(feature.title);
		}
		return titles;
	}

	/**
	 * With six cells a page, index 7 lies on page 1 in cell 1.
	 */
	private View tile(String title) {
		int index = titles().indexOf(title);
		DragGridView grid = app.selectedList.get(index / 6);
		return grid.getChildAt(index % 6);
	}

	/** A second of frames: a running scroll ends. */
	private static void settle(Activity activity) {
		// One second of looper time lets a scroll finish, and the drawn frame applies what the
		// scroller computed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		drawn(activity);
	}

	/** Swipes the pager to the page. */
	private static void page(MainActivity main, int page) {
		ScrollLayout pager = (ScrollLayout) main.findViewById(R.id.ScrollLayout3);
		settle(main);
		pager.snapToPage(page);
		settle(main);
		// Settling before and after the snap means the check sees the final scroll: page n ends at
		// n pager widths.
		assertEquals(page * pager.getWidth(), pager.getScrollX());
	}

	private Intent tap(MainActivity main, String title) throws Exception {
		int index = titles().indexOf(title);
		DragGridView grid = app.selectedList.get(index / 6);
		page(main, index / 6);
		// Position and id are both index%6, the cell within that page's grid.
		grid.performItemClick(grid.getChildAt(index % 6), index % 6, index % 6);
		// Null if the tap started nothing.
		return shadowOf(main).getNextStartedActivity();
	}

	private static MotionEvent touch(int action, View view, long downTime) {
		// Events land at the centre of the view in the grid's coordinates, because getLeft and
		// getTop are relative to the parent grid.
		return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
				view.getLeft() + view.getWidth() / 2f, view.getTop() + view.getHeight() / 2f, 0);
	}

	private void longPress(View view) {
		DragGridView grid = (DragGridView) view.getParent();
		long downTime = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, view, downTime));
		// A down held for a second of looper time passes the long-press timeout; isLoading turning
		// true is how the tests see edit mode begin.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertTrue(app.isLoading);
	}

	private static void back(Activity activity) {
		// Only a key-down is sent, and the activity acts on it alone.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void tilesAreTheStandInScenesInPagesOfSixWithNewBadges() throws Exception {
		open();
		// Seven config tiles: six on page 0 and one on page 1.
		assertEquals("[问候, 祝福, 心情, 活动, 更多, 图聊, 动态图]", titles().toString());
		assertEquals(2, app.selectedList.size());
		assertEquals(6, app.selectedList.get(0).getChildCount());
		assertEquals("问候", ((TextView) tile("问候").findViewById(R.id.geiTitle)).getText().toString());
		TextView badge = (TextView) tile("问候").findViewById(R.id.txt_update_count);
		assertEquals(View.VISIBLE, badge.getVisibility());
		// A config tile starts with a badge that shows its feature's count.
		assertEquals(String.valueOf(app.pictureList.get(0).count), badge.getText().toString());
	}

	@Test
	public void eachTileOpensItsScreenAndATappedBadgeStaysClearedAfterARestart() throws Exception {
		ChiefFeatureDao dao = new ChiefFeatureDao(app);
		dao.insert(userTile("开心", "1", 7));
		dao.insert(userTile("宠物", "2", 8));
		dao.insert(userTile("猫", "3", 9));
		MainActivity main = open();
		// User tiles of types 1, 2 and 3 open the recommended list, the search list and the GIF
		// list.
		String[][] screens = { { "问候", "RecommendListActivity" }, { "心情", "ChildClassifyActivity" },
				{ "活动", "WebPageInfoActivity" }, { "更多", "MoreClassifyListActivity" },
				{ "图聊", "TuLiaoMainActivity" }, { "动态图", "GifClassifyListActivity" },
				{ "开心", "RecommendListActivity" }, { "宠物", "SearchMtrListActivity" },
				{ "猫", "GifListActivity" } };
		for (String[] screen : screens) {
			Intent intent = tap(main, screen[0]);
			assertEquals(screen[0], "cn.alrotra.gt.activity." + screen[1], intent.getComponent().getClassName());
		}
		assertEquals("问候", tap(main, "问候").getStringExtra("text"));
		// 心情 passes index 2, its place among the titles.
		assertEquals(2, tap(main, "心情").getIntExtra("index", -1));
		assertEquals("http://api.company.example/gthelp/news.html", tap(main, "活动").getStringExtra("url"));
		// Tapping a tile hides its badge.
		assertEquals(View.INVISIBLE, tile("问候").findViewById(R.id.txt_update_count).getVisibility());

		restart();
		// After the restart extra is 0 for the tapped 问候 and still above 0 for the untapped 祝福,
		// which shows the clear was stored.
		assertEquals(0, app.pictureList.get(titles().indexOf("问候")).extra);
		assertTrue(app.pictureList.get(titles().indexOf("祝福")).extra > 0);
	}

	@Test
	public void tilesAddedAndRemovedInAListComeBackAsResults() throws Exception {
		MainActivity main = open();
		Intent child = tap(main, "心情");
		// addedScenes is filled before the result arrives; the add flag tells the main screen to
		// read it.
		app.addedScenes.put(0, userTile("开心", "1", 0));
		shadowOf(main).receiveResult(child, Activity.RESULT_OK, new Intent().putExtra("add", true));
		// The added tile takes index 7, so page 1 holds 2 tiles, and 6 rows are stored.
		assertEquals("开心", app.pictureList.get(7).title);
		assertEquals(2, app.selectedList.get(1).getAdapter().getCount());
		assertEquals(6, new ChiefFeatureDao(app).queryAll().size());

		Intent more = tap(main, "更多");
		app.removedScenes.put(0, userTile("开心", "1", 0));
		// The remove flag reads removedScenes and drops 开心 again: 7 tiles, one on page 1, and one
		// row fewer stored.
		shadowOf(main).receiveResult(more, Activity.RESULT_OK, new Intent().putExtra("remove", true));
		assertEquals(7, app.pictureList.size());
		assertEquals(1, app.selectedList.get(1).getAdapter().getCount());
		assertEquals(5, new ChiefFeatureDao(app).queryAll().size());
	}

	@Test
	public void aDraggedTileKeepsItsNewPlaceAfterARestart() throws Exception {
		ChiefFeatureDao dao = new ChiefFeatureDao(app);
		dao.insert(userTile("开心", "1", 7));
		dao.insert(userTile("宠物", "2", 8));
		dao.insert(userTile("猫", "3", 9));
		MainActivity main = open();
		page(main, 1);
		View cat = tile("猫");
		View target = tile("宠物");
		DragGridView grid = (DragGridView) cat.getParent();
		long downTime = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, cat, downTime));
		// The down is held until the drag preview exists, which shows a drag has begun.
		waitFor(() -> app.previewImage != null);
		// Eleven moves over 宠物 come before the up, all at its centre.
		for (int i = 0; i < 11; i++) {
			grid.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, target, downTime));
		}
		// Letting go clears the preview and places 猫 before 宠物; the new order is stored, so it
		// survives the restart.
		grid.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, target, downTime));
		assertNull(app.previewImage);
		assertEquals("[动态图, 开心, 猫, 宠物]", titles().subList(6, 10).toString());

		restart();
		assertEquals("[动态图, 开心, 猫, 宠物]", titles().subList(6, 10).toString());
	}

	@Test
	public void aTileDraggedBackOntoTheSecondPageLeavesItsOwnPageTakingTaps() throws Exception {
		ChiefFeatureDao dao = new ChiefFeatureDao(app);
		// Six more tiles on top of the seven config tiles make 13: page 1 holds indexes 6 to 11,
		// and 标签5 at index 12 is alone on page 2.
		for (int i = 0; i < 6; i++) {
			dao.insert(userTile("标签" + i, "1", 7 + i));
		}
		MainActivity main = open();
		page(main, 1);
		page(main, 2);
		View last = tile("标签5");
		DragGridView grid = (DragGridView) last.getParent();
		long downTime = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, last, downTime));
		waitFor(() -> app.previewImage != null);
		// once over the tile, then held at the left edge until the second page comes, and let go there
		grid.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, last, downTime));
		float y = last.getTop() + last.getHeight() / 2f;
		for (int i = 0; i < 11; i++) {
			// x of -1 lies just past the grid's left edge.
			grid.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, -1, y, 0));
		}
		grid.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, -1, y, 0));
		assertEquals(1, app.columnCount);

		page(main, 2);
		// A down and an up at the same moment on 标签5 go to page 2's grid, and isLoading shows that
		// the grid acted on them.
		long tapTime = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, last, tapTime));
		grid.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, last, tapTime));
		assertTrue(app.isLoading);
	}

	@Test
	public void aSlidingMenuWithOneSideOnlyTakesTouchesAndOpensIt() {
		// A bare Activity hosts the menus. The left-only menu is touched and toggled with no right
		// menu set.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		SlidingMenu leftOnly = new SlidingMenu(host);
		leftOnly.setContent(new View(host));
		leftOnly.setLeftMenu(new View(host));
		leftOnly.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		leftOnly.toggleLeftMenu();
		SlidingMenu rightOnly = new SlidingMenu(host);
		rightOnly.setContent(new View(host));
		View right = new View(host);
		rightOnly.setRightMenu(right);
		// The right-only menu has its left side turned off with setMenuEnabled(false, true) before
		// it is touched and toggled.
		rightOnly.setMenuEnabled(false, true);
		rightOnly.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		rightOnly.toggleRightMenu();
		assertEquals(View.VISIBLE, right.getVisibility());
	}

	@Test
	public void editModeDeletesATileAndATapOnEmptySpaceLeavesIt() throws Exception {
		ChiefFeatureDao dao = new ChiefFeatureDao(app);
		dao.insert(userTile("开心", "1", 7));
		dao.insert(userTile("宠物", "2", 8));
		MainActivity main = open();
		page(main, 1);
		longPress(tile("宠物"));
		DragGridView grid = app.selectedList.get(1);
		// The up ends the long press while the grid stays in edit mode, with delete buttons
		// showing.
		grid.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, tile("宠物"), SystemClock.uptimeMillis()));
		settle(main);
		View delete = tile("开心").findViewById(R.id.geiBackDeletion);
		assertEquals(View.VISIBLE, delete.getVisibility());
		// Deleting 开心 removes it from pictureList, leaving 6 stored rows.
		delete.performClick();
		settle(main);
		assertEquals("[动态图, 宠物]", titles().subList(6, 8).toString());
		assertEquals(6, dao.queryAll().size());

		// a quick leftward swipe under the last row is no tap; a tap there is
		long downTime = SystemClock.uptimeMillis();
		// y lies half a row below the first row's bottom, an empty area, since page 1 holds only
		// one row.
		float y = grid.getChildAt(0).getBottom() + grid.getChildAt(0).getHeight() / 2f;
		grid.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 200, y, 0));
		// Moving from x 200 to 5 within 50 ms is a swipe, so edit mode stays on.
		grid.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 50, MotionEvent.ACTION_UP, 5, y, 0));
		settle(main);
		assertTrue(app.isLoading);
		grid.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 5, y, 0));
		// A down and up at the same point is a tap, which ends edit mode and hides the delete
		// buttons.
		grid.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 50, MotionEvent.ACTION_UP, 5, y, 0));
		settle(main);
		assertFalse(app.isLoading);
		assertEquals(View.INVISIBLE, tile("宠物").findViewById(R.id.geiBackDeletion).getVisibility());
	}

	@Test
	public void thePopupsGalleryAndCameraButtonsOpenTheEditorOnThePicture() throws Exception {
		MainActivity main = open();
		main.findViewById(R.id.buttonAdd).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// dialog_button2 closes the popup and starts ACTION_PICK.
		popup.getContentView().findViewById(R.id.dialog_button2).performClick();
		assertFalse(popup.isShowing());
		Intent pick = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File picture = new File(Environment.getExternalStorageDirectory(), "photo.jpg");
		// The picked uri is a file uri, and the editor is given its path as image_path.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		Intent editor = shadowOf(main).getNextStartedActivity();
		assertEquals(DealMainActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals(picture.getPath(), editor.getStringExtra("image_path"));

		// the camera button: Android hands a file:// output to the media provider first
		Robolectric.setupContentProvider(MediaProviderStandIn.class, MediaStore.AUTHORITY);
		main.findViewById(R.id.buttonAdd).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dialog_button1).performClick();
		Intent capture = shadowOf(main).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The camera returns no data intent, so the editor must get back the path set as
		// EXTRA_OUTPUT.
		String photo = ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
		shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
		assertEquals(photo, shadowOf(main).getNextStartedActivity().getStringExtra("image_path"));
	}

	/** The device's media provider, as far as a scan goes: it hands the scanned file back as its uri. */
	public static final class MediaProviderStandIn extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Any call is answered with its arg as a file uri under EXTRA_STREAM; the other
			// operations return null or 0.
			Bundle scanned = new Bundle();
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return scanned;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * NATIVE graphics make draw() paint real pixels, which the colour check on the panel row
	 * needs.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theTopAndBottomButtonsOpenSearchFavouritesRecentSharesAndSettings() throws Exception {
		MainActivity main = open();
		main.findViewById(R.id.genernicScrollableGridWidget_sort_enable4).performClick();
		Intent search = shadowOf(main).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		// The top search button opens search in mode 1.
		assertEquals(1, search.getIntExtra("search_mode", 0));
		main.findViewById(R.id.buttonLeft).performClick();
		assertEquals(FavoritesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.buttonEdit2).performClick();
		assertEquals(LatelyShareActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		main.findViewById(R.id.buttonRight).performClick();
		waitFor(() -> drawn(main) && main.isRightMenuShowing());
		// the open panel's rows are drawn, not covered by the content it slid away
		View row = main.findViewById(R.id.dm_rowAbout);
		int[] at = new int[2];
		row.getLocationInWindow(at);
		View root = main.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		Set<Integer> colours = new HashSet<>();
		// The pixels along the row's middle line are read; more than one colour means something is
		// painted there, not a flat fill.
		for (int x = at[0]; x < at[0] + row.getWidth(); x++) {
			colours.add(screen.getPixel(x, at[1] + row.getHeight() / 2));
		}
		assertTrue(colours.size() > 1);
		// with the panel open, a tap on search only closes it
		main.findViewById(R.id.genernicScrollableGridWidget_sort_enable4).performClick();
		waitFor(() -> drawn(main) && !main.isRightMenuShowing());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void backClosesThePanelThenExitsOnASecondPressAndCleansTheCache() throws Exception {
		MainActivity main = open();
		main.findViewById(R.id.buttonRight).performClick();
		waitFor(() -> drawn(main) && main.isRightMenuShowing());
		back(main);
		waitFor(() -> drawn(main) && !main.isRightMenuShowing());
		assertFalse(main.isFinishing());

		back(main);
		assertEquals(main.getString(R.string.press2Exit), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		back(main);
		assertTrue(main.isFinishing());
		Intent clean = shadowOf(app).getNextStartedService();
		// Other services may be started first, so they are skipped until the cache cleaner
		// appears; if it never did, getNextStartedService would return null and the loop would
		// throw.
		while (!CacheFileCleanService.class.getName().equals(clean.getComponent().getClassName())) {
			clean = shadowOf(app).getNextStartedService();
		}
		assertEquals("gt.action.CACHEFILE_CLEAN", clean.getAction());
	}

	@Test
	public void backReturnsToTheAppThatAskedForAPicture() throws Exception {
		// WeChat mode is set before open, so the screen is built with the extra button, and a
		// single back press finishes it.
		ShareUtil.enterWeChatMode();
		MainActivity main = open();
		assertEquals(View.VISIBLE, main.findViewById(R.id.genernicScrollableGridWidget_sort_enable3).getVisibility());
		back(main);
		assertTrue(main.isFinishing());
		// Unlike plain mode, no press-again toast appears.
		assertNull(ShadowToast.getLatestToast());
	}
}
