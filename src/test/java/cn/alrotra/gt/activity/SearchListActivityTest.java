package cn.alrotra.gt.activity;

import static cn.alrotra.gt.activity.SearchActivityTest.await;
import static cn.alrotra.gt.activity.SearchActivityTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import backend.Backend;
import cn.alrotra.gt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SearchListActivityTest {

	@Before
	public void setUp() {
		Backend.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Started as SearchActivity starts it, with the first page shown. */
	private static SearchListActivity start(String text) throws Exception {
		final SearchListActivity list = Robolectric.buildActivity(SearchListActivity.class,
				new Intent().putExtra("text", text)).setup().get();
		await(() -> ((AdapterView<?>) list.findViewById(R.id.list)).getAdapter() != null);
		return list;
	}

	private static void touch(View view, long downTime, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A finger moved from fromY to toY over half a second; then the list settles. */
	static void drag(View view, float fromY, float toY) {
		long down = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		touch(view, down, MotionEvent.ACTION_DOWN, x, fromY);
		for (int step = 1; step <= 10; step++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			touch(view, down, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * step / 10);
		}
		touch(view, down, MotionEvent.ACTION_UP, x, toY);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	static void tap(View view, float x, float y) {
		long down = SystemClock.uptimeMillis();
		touch(view, down, MotionEvent.ACTION_DOWN, x, y);
		touch(view, down, MotionEvent.ACTION_UP, x, y);
	}

	/** Scrolls the list inside the pull view to its end, then pulls it up and lets go. */
	static void pullUp(View pull, AdapterView<?> list) {
		for (int i = 0; i < 30 && list.canScrollVertically(1); i++) {
			drag(pull, pull.getHeight() * 0.8f, pull.getHeight() * 0.2f);
		}
		assertFalse(list.canScrollVertically(1));
		drag(pull, pull.getHeight() * 0.8f, pull.getHeight() * 0.2f);
		// the listener waits a second before it shows more
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void firstPageInTwoColumnsThenPullUpShowsMoreUntilTheEnd() throws Exception {
		SearchListActivity activity = start("搞笑");
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(R.id.list);
		assertEquals(22, activity.items.size());
		assertEquals(20, list.getAdapter().getCount());
		Set<Integer> lefts = new HashSet<Integer>();
		for (int i = 0; i < list.getChildCount(); i++) {
			lefts.add(list.getChildAt(i).getLeft());
		}
		assertEquals(2, lefts.size());

		View pull = activity.findViewById(R.id.pull_refresh_view);
		pullUp(pull, list);
		assertEquals(22, list.getAdapter().getCount());
		// Scrolling recycles: only the rows on the screen have views.
		assertTrue(list.getChildCount() < 22);

		pullUp(pull, list);
		assertEquals("到底啦，试试搜索吧.", ShadowToast.getTextOfLatestToast());
		assertEquals(22, list.getAdapter().getCount());
	}

	@Test
	public void aTapOpensTheDetailOfThatRecord() throws Exception {
		SearchListActivity activity = start("生日快乐");
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(R.id.list);
		View first = list.getChildAt(0);
		tap(list, (first.getLeft() + first.getRight()) / 2f, (first.getTop() + first.getBottom()) / 2f);

		Intent detail = opened(activity, TemplateInfoEffectsActivity.class, 8).intent;
		assertEquals(1003, detail.getIntExtra("tem_id", 0));
		assertEquals(1, detail.getIntExtra("hid", -1));
		assertEquals("生日快乐", detail.getStringExtra("text"));

		// A detail that ends with RESULT_OK closes the list too.
		shadowOf(activity).receiveResult(detail, Activity.RESULT_OK, null);
		assertTrue(activity.isFinishing());
	}
}
