/*
 * Tests the four-page first-run guide, which ends with an optional share to Sina Weibo before the
 * main screen opens. standIn() from MainActivityTest resets shared state first. lastPage() moves
 * to page 3, checks the dot indicators and returns the page whose start button shows. The tests
 * press next with the share box ticked and unticked, and report a failed share through
 * GuideShareListener, reading the platform's lastShare field and the toasts.
 */
package cn.alrotra.gt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.alrotra.gt.R;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GuidePageActivityTest {

	@Before
	public void setUp() {
		MainActivityTest.standIn();
	}

	/** Started as the splash starts it on a first run, swiped to its last page. */
	private static View lastPage(GuidePageActivity guide) {
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
		assertEquals(4, pager.getAdapter().getCount());
		// Index 3 is the last of the 4 pages; idling the main looper lets the page change restyle
		// the dots.
		pager.setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.focused, shadowOf(guide.dots[3].getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.unfocused, shadowOf(guide.dots[0].getBackground()).getCreatedFromResId());
		// ViewPager keeps the current page's neighbours as children too, so the last page is found
		// by its visible start button and not by child index.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (page.findViewById(R.id.guide_startbtn).getVisibility() == View.VISIBLE) {
				return page;
			}
		}
		throw new AssertionError("no last page");
	}

	@Test
	public void nextWithTheBoxTickedSharesTheGuidePictureToSinaThenOpensTheMainScreen() throws Exception {
		// from=launch is passed on unchanged to the main screen.
		GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class,
				new Intent().putExtra("from", "launch")).setup().get();
		// The box is ticked unless clicked, so next shares share_text together with a written,
		// non-empty guide image file.
		lastPage(guide).findViewById(R.id.next).performClick();
		Platform.ShareParams shared = ShareSDK.getPlatform(guide, "SinaWeibo").lastShare;
		assertEquals(guide.getString(R.string.share_text), shared.text);
		assertTrue(new File(shared.imagePath).length() > 0);
		// The main screen is waited for with next() instead of being read at once.
		Intent main = MainActivityTest.next(guide);
		assertEquals("分享到新浪微博成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("launch", main.getStringExtra("from"));
		assertTrue(guide.isFinishing());
	}

	@Test
	public void untickingTheBoxOpensTheMainScreenWithoutSharing() throws Exception {
		GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
		// Cleared first so a share left by an earlier test cannot pass the null check below.
		ShareSDK.getPlatform(guide, "SinaWeibo").lastShare = null;
		View page = lastPage(guide);
		page.findViewById(R.id.checkbox).performClick();
		// One click unticks the box, and its background becomes checkbox_unchecked.
		assertEquals(R.drawable.checkbox_unchecked, shadowOf(page.findViewById(R.id.checkbox).getBackground()).getCreatedFromResId());
		page.findViewById(R.id.next).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertNull(ShareSDK.getPlatform(guide, "SinaWeibo").lastShare);
	}

	@Test
	public void aFailedShareSaysSoAndStillOpensTheMainScreen() throws Exception {
		GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
		// onError is called directly with a code and a bare exception, in the way the share SDK
		// reports a failure.
		new GuideShareListener(guide).onError(ShareSDK.getPlatform(guide, "SinaWeibo"), 9, new Exception());
		Intent main = MainActivityTest.next(guide);
		assertEquals("分享到新浪微博失败！", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
	}
}
