/*
 * Drives the slide screen against the shared test backend. Each test opens it with a text extra
 * and waits until background composition has put an image on a page. It then clicks page or
 * toolbar views and checks page data, toasts, started activities and result intents. Pages are
 * composed lazily: only the current page gets an image until the pager moves to another. waitFor,
 * shown and open are also used by the other screens' tests, so their timing and meaning matter
 * beyond this file.
 */
package cn.alrotra.gt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import backend.Backend;
import cn.alrotra.gt.R;
import cn.alrotra.gt.config.ShareUtil;
import cn.alrotra.gt.database.model.MediaInfo;

import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class TuLiaoBlendSlideActivityTest {

	@Before
	public void setUp() {
		Backend.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TuLiaoMainActivity.iconCache = null;
		// The share modes are static flags that outlive a test, so they are all reset to keep a
		// mode set elsewhere from picking another share path.
		ShareUtil.plainMode = ShareUtil.weChatMode = ShareUtil.sinaMode = false;
	}

	/** Runs the main looper and lets background tasks work until the condition holds. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// At most 200 rounds, each idling 100 ms of looper time and sleeping 50 ms of real time,
		// so a condition that never holds fails after about 10 s of wall time instead of hanging.
		for (int i = 0; i < 200; i++) {
			// Idling the paused main looper runs the messages posted to it, which is how results
			// from background threads reach the activity.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// The condition is tested only after idling, so even a condition that already holds
			// costs one round.
			if (condition.call()) {
				return;
			}
			// The real sleep lets background threads make progress, because idling only runs work
			// that has already been posted to the main thread.
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	/**
	 * A page counts as shown once its image view holds a drawable, which happens only after that
	 * page's composition has finished.
	 */
	static boolean shown(TuLiaoBlendSlideActivity activity, int page) {
		return ((ImageView) activity.getPageView(page).findViewById(R.id.image_view)).getDrawable() != null;
	}

	/** Started as TuLiaoMainActivity starts it, with the text typed there. */
	static TuLiaoBlendSlideActivity open(String text) throws Exception {
		final TuLiaoBlendSlideActivity activity = Robolectric.buildActivity(TuLiaoBlendSlideActivity.class,
				new Intent().putExtra("text", text)).setup().get();
		// Waiting for page 0 means open returns only after the first search and its first composed
		// image are done.
		waitFor(() -> shown(activity, 0));
		return activity;
	}

	@Test
	public void textGivesPagesOfComposedImagesAndPagingLoadsTheNext() throws Exception {
		final TuLiaoBlendSlideActivity activity = open("哈哈哈");
		// no keyword matches: every picture template that holds three characters
		assertEquals(7, activity.adapter.getCount());
		// The composed image is a real file on storage, and a length above zero proves it was
		// written.
		assertTrue(new File((String) activity.getPageData(0).get("key_image_path")).length() > 0);
		assertEquals("哈哈哈", activity.getPageData(0).get("key_text"));
		// Page 1 has no image yet, which shows that pages are composed only when reached.
		assertFalse(shown(activity, 1));

		activity.viewPager.setCurrentItem(1);
		waitFor(() -> shown(activity, 1));
		assertEquals(1, activity.currentPosition);
		// Each page is composed from its own template, so two pages never share an image path.
		assertNotEquals(activity.getPageData(0).get("key_image_path"), activity.getPageData(1).get("key_image_path"));
	}

	@Test
	public void favouriteReplaceTextAndEditorActOnTheCurrentPage() throws Exception {
		final TuLiaoBlendSlideActivity activity = open("哈哈哈");
		activity.viewPager.setCurrentItem(2);
		waitFor(() -> shown(activity, 2));
		View page = activity.getPageView(2);
		// The template info is read before any click, so later checks compare against the page's
		// original template.
		MediaInfo info = activity.adapter.getMediaInfo(2);

		page.findViewById(R.id.btn_add_to_favorite).performClick();
		File favourite = new File(TuLiaoBlendSlideActivity.getFavoritePath(info, activity.getPageData(2)));
		assertTrue(favourite.exists());
		assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
		// A second click on favourite removes the entry again and deletes its file.
		page.findViewById(R.id.btn_add_to_favorite).performClick();
		assertFalse(favourite.exists());
		page.findViewById(R.id.btn_praised).performClick();
		assertEquals("1", activity.getPageData(2).get("key_praised"));
		// Praise counts only once per page: the second click leaves key_praised at "1" and only
		// shows a toast.
		page.findViewById(R.id.btn_praised).performClick();
		assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());
		page.findViewById(R.id.btn_save_to_album).performClick();
		assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());

		page.findViewById(R.id.btn_edit_text).performClick();
		ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(ReplaceTextActivity.class.getName(), edit.intent.getComponent().getClassName());
		// The request codes tell the results apart: 23 for replacing text, 24 for the editor and
		// 25 for an atlas page.
		assertEquals(23, edit.requestCode);
		assertEquals(info.getInputMax(), edit.intent.getIntExtra("inputMax", 0));
		final String before = (String) activity.getPageData(2).get("key_image_path");
		// The result extra key is used exactly as written here, and the screen must read that same
		// key.
		shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtra("repalceText", "晚安"));
		// Recomposition with the new text runs in the background, so the test waits for the page's
		// text to change before checking the image path.
		waitFor(() -> "晚安".equals(activity.getPageData(2).get("key_text")));
		assertNotEquals(before, activity.getPageData(2).get("key_image_path"));
		// Only the edited page changes, and page 0 keeps the text it was opened with.
		assertEquals("哈哈哈", activity.getPageData(0).get("key_text"));
		// the clear button composes the page without text
		page.findViewById(R.id.btn_open_web_page).performClick();
		// An empty string, not null, marks a page composed without text.
		waitFor(() -> "".equals(activity.getPageData(2).get("key_text")));

		// the editor gets a copy of the page's image and gives back the edited file
		page.findViewById(R.id.btn_share_to_app).performClick();
		ShadowActivity.IntentForResult deal = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(DealMainActivity.class.getName(), deal.intent.getComponent().getClassName());
		assertEquals(24, deal.requestCode);
		assertEquals(info.getTemplateId(), deal.intent.getIntExtra("temId", 0));
		// The editor is handed a copy of the page image that already exists on storage, and that
		// same path is returned as the result.
		String edited = deal.intent.getStringExtra("image_path");
		assertTrue(new File(edited).exists());
		shadowOf(activity).receiveResult(deal.intent, Activity.RESULT_OK, new Intent().putExtra("result_path", edited));
		// The returned path replaces the page's image path directly, and no new composition is
		// needed.
		assertEquals(edited, activity.getPageData(2).get("key_image_path"));
	}

	@Test
	public void extraContentOfThePageCopiesItsTextAndOpensItsAtlasItems() throws Exception {
		final TuLiaoBlendSlideActivity activity = open("你好");
		final View page = activity.getPageView(0);
		// The extra info block becomes visible only after its data has arrived, so the test waits
		// for it.
		waitFor(() -> page.findViewById(R.id.view_ext_info).getVisibility() == View.VISIBLE);
		TextView content = (TextView) page.findViewById(R.id.view_ext_info_content);
		assertEquals("早上好，今天也要开心", content.getText().toString());
		// a long press offers to copy the text
		content.performLongClick();
		// Clicking the popup's cancel_button is what puts the content on the clipboard, as the
		// next assertion checks.
		activity.popup.getContentView().findViewById(R.id.cancel_button).performClick();
		assertEquals("早上好，今天也要开心", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		LinearLayout atlas = (LinearLayout) page.findViewById(R.id.view_ext_atlas);
		// One child per atlas entry of the page's template.
		assertEquals(2, atlas.getChildCount());

		atlas.getChildAt(0).performClick();
		ShadowActivity.IntentForResult web = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(WebPageInfoActivity.class.getName(), web.intent.getComponent().getClassName());
		assertEquals(25, web.requestCode);
		assertEquals("http://api.company.example/gthelp/atlas-1002.html", web.intent.getStringExtra("url"));

		// the link opens in a browser, also on a device without the stock one
		TextView link = (TextView) page.findViewById(R.id.view_ext_url_content);
		Uri url = Uri.parse(link.getText().toString());
		// A browser other than the stock one is registered for this view intent. With activity
		// checking on, starting an intent that nothing resolves would throw, so the click passes
		// only if the link uses a plain view intent for its URL.
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = browser.activityInfo.name = "org.example.browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, url), browser);
		shadowOf(activity.getApplication()).checkActivities(true);
		link.performClick();
		assertEquals(url, shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void shareSendsACopyOfTheCurrentImageToWeChat() throws Exception {
		// the sound a sent share plays
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://cn.alrotra.gt/" + R.raw.global_gameover),
				new ShadowMediaPlayer.MediaInfo(500, 0));
		TuLiaoBlendSlideActivity activity = open("你好");
		// lastReq is static, so clearing it makes sure the request read below was sent by this
		// click.
		IWXAPI.lastReq = null;
		activity.findViewById(2130837765).performClick();
		WXImageObject image = (WXImageObject) IWXAPI.lastReq.message.mediaObject;
		// The share sends a copy kept at imagePath. Its byte length must match the page's composed
		// image.
		assertEquals(activity.imagePath, image.imagePath);
		assertEquals(new File((String) activity.getPageData(0).get("key_image_path")).length(),
				new File(activity.imagePath).length());
		// The stored share counter goes up by exactly one per share sent.
		assertEquals(1, activity.settings.getShareWxCount());
	}

	@Test
	public void searchBarSearchesAgainAndAnEmptyResultShowsTheTip() throws Exception {
		final TuLiaoBlendSlideActivity activity = open("你好");
		EditText input = (EditText) activity.findViewById(R.id.id_input);
		input.setText("生日快乐");
		activity.findViewById(R.id.id_submit).performClick();
		// A hidden progress dialog marks the end of the new search, and a shown page 0 marks the
		// end of its first composition.
		waitFor(() -> !activity.progressDialog.isShowing() && shown(activity, 0));
		assertEquals(1, activity.adapter.getCount());
		assertEquals(1003, activity.adapter.getMediaInfo(0).getTemplateId());

		// no template takes twelve characters
		input.setText("一二三四五六七八九十一二");
		activity.findViewById(R.id.id_submit).performClick();
		waitFor(() -> !activity.progressDialog.isShowing());
		// An empty result shows the tip and hides the pager entirely, so no empty pager is left on
		// screen.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.no_img_tip).getVisibility());
		assertEquals(View.GONE, activity.viewPager.getVisibility());
	}

	@Test
	public void swipingPastTheLastPageTellsSoAndPastTheFirstGoesBack() throws Exception {
		TuLiaoBlendSlideActivity activity = open("你好");
		// A drag from x 300 to 100 moves toward a next page. Page 0 is already the last one here,
		// so only a toast appears and the screen stays open.
		swipe(activity, 300, 100);
		assertEquals("已经是最后一张了:)", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// A drag the other way, past the first page, closes the screen.
		swipe(activity, 100, 300);
		assertTrue(activity.isFinishing());
	}

	private static void swipe(TuLiaoBlendSlideActivity activity, float fromX, float toX) {
		// Only a DOWN and a MOVE 200 px apart, 10 ms later, are sent, with no UP. The screen's
		// reaction must therefore come while the move is handled.
		activity.viewPager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		activity.viewPager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, 200, 0));
	}

	@Test
	public void changeOfModeHandsTheResultsToTheList() throws Exception {
		TuLiaoBlendSlideActivity activity = open("开心");
		activity.findViewById(R.id.btn_change_mode).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("is_change_mode", false));
		// The results are parked in TuLiaoMainActivity.iconCache so the list screen can pick them
		// up.
		assertSame(activity.tagList, TuLiaoMainActivity.iconCache);

		// TuLiaoMainActivity then opens the list with the same text, which shows the same results
		final TuLiaoBlendListActivity list = Robolectric.buildActivity(TuLiaoBlendListActivity.class,
				new Intent().putExtra("text", "开心")).setup().get();
		waitFor(() -> list.items != null);
		assertSame(activity.tagList, list.items);
		// The list screen takes the cached results and clears the cache, so they cannot be handed
		// over twice.
		assertEquals(null, TuLiaoMainActivity.iconCache);
	}
}
