/*
 * Tests the WeChat guide pager and the function guide overlay. start() passes if_from_index, which
 * decides whether swiping past the last page opens IndexWXActivity or only finishes the guide.
 * swipeLeft() sends the pager a real touch gesture, because setCurrentItem cannot go past the last
 * page.
 */
package cn.alrotra.gt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import cn.alrotra.gt.IndexWXActivity;
import cn.alrotra.gt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuidePageWXActivityTest {

	private static GuidePageWXActivity start(boolean fromIndex) {
		return Robolectric.buildActivity(GuidePageWXActivity.class,
				new Intent().putExtra("if_from_index", fromIndex)).setup().get();
	}

	/** A quick swipe to the left across the pager. */
	private static void swipeLeft(ViewPager pager) {
		// Every event shares one down time, as a single gesture does, and event times step 10 ms
		// apart, which makes the swipe fast.
		long down = SystemClock.uptimeMillis();
		float[] xs = {400, 300, 200, 100};
		for (int i = 0; i < xs.length; i++) {
			// The first event is down, the last is up and those between are moves, with x going
			// 400, 300, 200, 100 at y 200.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			pager.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, action, xs[i], 200, 0));
		}
		// Idling lets the pager act on the gesture and start the next screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theFourPagesLeadToTheWeChatIndexScreen() {
		GuidePageWXActivity guide = start(false);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guidePages);
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		// The fourth indicator becomes page_indicator_focused once page 3 shows.
		assertEquals(R.drawable.page_indicator_focused, shadowOf(guide.indicators[3].getBackground()).getCreatedFromResId());

		swipeLeft(pager);
		assertEquals(IndexWXActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void openedFromTheIndexTheGuideJustCloses() {
		GuidePageWXActivity guide = start(true);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guidePages);
		pager.setCurrentItem(3);
		swipeLeft(pager);
		// Opened from the index, nothing new starts; the guide only finishes.
		assertNull(shadowOf(guide).getNextStartedActivity());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void theFunctionGuideClosesOnATap() {
		Activity guide = Robolectric.buildActivity(GuideIndexFunctionActivity.class, new Intent()).setup().get();
		guide.findViewById(R.id.rl_guide_fly).performClick();
		assertTrue(guide.isFinishing());
	}
}
