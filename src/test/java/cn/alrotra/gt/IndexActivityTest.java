/*
 * Robolectric tests that drive IndexActivity against a local Backend: composing, paging, replacing
 * text, favourites, WeChat sharing, GET_CONTENT and the update flow. blended builds the activity,
 * types and submits the text and waits until page 0 holds a template id; temId reads that id from
 * pageDataMap; started finds the intent of a given service class. waitFor comes from
 * MainActivityTest.
 */
package cn.alrotra.gt;

import static cn.alrotra.gt.activity.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import backend.Backend;
import cn.alrotra.gt.activity.FavoritesActivity;
import cn.alrotra.gt.activity.ReplaceTextActivity;
import cn.alrotra.gt.data.PathConstants;
import cn.alrotra.gt.service.IndexService;
import cn.alrotra.gt.service.VersionCheckUpdateService;

import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Each test starts the backend and reports external storage as mounted, for code that
		// writes under it.
		Backend.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * pageDataMap is keyed by the page number as a string; null means the page has no data yet.
	 */
	static String temId(IndexActivity activity, int page) {
		Map data = (Map) activity.pageDataMap.get(String.valueOf(page));
		return data == null ? null : (String) data.get("temId");
	}

	/** Started from an explicit intent; the text is typed and submitted. */
	static IndexActivity blended(Intent intent, String text) throws Exception {
		final IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
		activity.inputText.setText(text);
		activity.findViewById(R.id.id_submit).performClick();
		waitFor(() -> temId(activity, 0) != null);
		return activity;
	}

	@Test
	public void aKeywordGivesAComposedImageAndTheNextPageAnotherTemplate() throws Exception {
		// After the first image, the right button must move to page 1 and bring a template id
		// different from page 0's.
		final IndexActivity activity = blended(new Intent(), "开心");
		assertNotNull(activity.currentBitmap());
		assertTrue(new File(PathConstants.INDEX_IMAGE_PATH).exists());

		activity.findViewById(R.id.btn_right).performClick();
		waitFor(() -> temId(activity, 1) != null);
		assertEquals(1, activity.mainViewPager.getCurrentItem());
		assertNotEquals(temId(activity, 0), temId(activity, 1));
	}

	@Test
	public void aTextNoTemplateCanHoldLeavesThePageAsItWas() throws Exception {
		final IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, new Intent()).setup().get();
		// The asserted toast and a single empty page are what this text must produce.
		activity.inputText.setText("一二三四五六七八九十一二");
		activity.findViewById(R.id.id_submit).performClick();
		waitFor(() -> !activity.progressDialog.isShowing());
		assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
		assertNull(temId(activity, 0));
		assertEquals(1, activity.pageViews.size());
	}

	@Test
	public void replacedTextIsComposedOnTheSameTemplate() throws Exception {
		final IndexActivity activity = blended(new Intent(), "晚安");
		String template = temId(activity, 0);
		activity.findViewById(R.id.btn_to_replace).performClick();
		ShadowActivity.IntentForResult replace = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(ReplaceTextActivity.class.getName(), replace.intent.getComponent().getClassName());
		// The replace screen is told the template's input limit, 6 here.
		assertEquals(6, replace.intent.getIntExtra("inputMax", 0));

		// Delivers a result as if the replace screen returned new text; the recomposed page must
		// keep the same template id and hold the new text.
		shadowOf(activity).receiveResult(replace.intent, Activity.RESULT_OK, new Intent().putExtra("repalceText", "睡了"));
		waitFor(() -> temId(activity, 0) != null);
		assertEquals(template, temId(activity, 0));
		assertEquals("睡了", ((Map) activity.pageDataMap.get("0")).get("text"));
	}

	@Test
	public void favouriteWritesTheImageAndASecondTapRemovesIt() throws Exception {
		IndexActivity activity = blended(new Intent(), "晚安");
		// The favourite file name joins FAV_DIR, the template id, "_6_", the text's hashCode and
		// ".jpg".
		File favorite = new File(PathConstants.FAV_DIR + temId(activity, 0) + "_6_" + "晚安".hashCode() + ".jpg");
		activity.findViewById(R.id.btn_fav).performClick();
		// the favourites gallery, opened from here, keeps it
		activity.findViewById(R.id.btn_to_favorites).performClick();
		FavoritesActivity gallery = Robolectric.buildActivity(FavoritesActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		waitFor(() -> gallery.gridView.getAdapter() != null);
		assertTrue(favorite.exists());
		// A second tap on the same button deletes the file.
		activity.findViewById(R.id.btn_fav).performClick();
		assertFalse(favorite.exists());
	}

	@Test
	public void theImageIsSentToWeChat() throws Exception {
		IndexActivity activity = blended(new Intent(), "晚安");
		// Cleared so the assertion sees only this click's request.
		IWXAPI.lastReq = null;
		activity.findViewById(R.id.id_send_to_wx).performClick();
		assertTrue(IWXAPI.lastReq.message.mediaObject instanceof WXImageObject);
	}

	@Test
	public void getContentReturnsTheImage() throws Exception {
		// Under GET_CONTENT the WeChat button is hidden, and acknowledging returns RESULT_OK with
		// a non-empty file and finishes.
		IndexActivity activity = blended(new Intent(Intent.ACTION_GET_CONTENT), "晚安");
		assertEquals(View.GONE, activity.findViewById(R.id.id_send_to_wx).getVisibility());
		activity.findViewById(R.id.id_ack_invoke).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(new File(shadowOf(activity).getResultIntent().getData().getPath()).length() > 0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anOlderVersionIsOfferedTheUpdateWhichDownloadsAndAsksToInstall() throws Exception {
		// The installed version name is set to 1.0 so the check offers an update.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
		IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, new Intent()).setup().get();
		// IndexService is started from the intent the activity itself started.
		Robolectric.buildService(IndexService.class, started(activity, IndexService.class)).create().startCommand(0, 1);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the click posted on the main looper.
		shadowOf(Looper.getMainLooper()).idle();

		Intent download = started(activity, VersionCheckUpdateService.class);
		assertEquals("http://updates.example:8080/apk/gt-3.0.0.apk", download.getStringExtra("downloadUrl"));
		final AlertDialog updateDialog = ShadowAlertDialog.getLatestAlertDialog();
		Robolectric.buildService(VersionCheckUpdateService.class, download).create().startCommand(0, 1);
		// A dialog other than the update dialog appears once the download ends.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != updateDialog);
		assertTrue(new File(app.getFilesDir(), "alrotra.apk").length() > 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("application/vnd.android.package-archive", shadowOf(activity).getNextStartedActivity().getType());
		assertTrue(activity.isFinishing());
	}

	/**
	 * Drains the started-service queue; intents for other services are consumed on the way, so a
	 * later call cannot find them.
	 */
	private static Intent started(Activity activity, Class<?> service) {
		Intent intent;
		while ((intent = shadowOf(activity).getNextStartedService()) != null) {
			if (service.getName().equals(intent.getComponent().getClassName())) {
				return intent;
			}
		}
		throw new AssertionError(service.getSimpleName() + " not started");
	}
}
