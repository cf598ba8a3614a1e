/*
 * Tests the web page screen opened from an atlas entry. Each test builds it with a title, page URL
 * and two image URLs. Loading and errors are driven by calling the screen's WebViewClient
 * callbacks by hand. The image downloads are checked through the service starts recorded on the
 * application. The share menu is driven through the dialog's grid adapter, reading what reached
 * the WeChat SDK's static lastReq or the latest toast.
 */
package cn.alrotra.gt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import backend.Backend;
import cn.alrotra.gt.R;
import cn.alrotra.gt.config.ShareUtil;
import cn.alrotra.gt.data.FileUtils;
import cn.alrotra.gt.data.PathConstants;
import cn.alrotra.gt.data.ResourcePaths;
import cn.alrotra.gt.service.DownloadService;

import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WebPageInfoActivityTest {

	/**
	 * The client_from value is the mark the share removes, as the share test checks.
	 */
	private static final String PAGE = "http://api.company.example/gthelp/atlas-1002.html?client_from=kg_client";

	@Before
	public void setUp() {
		Backend.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShareUtil.sinaMode = false;
		// The image directory is emptied so the big image has to be downloaded anew, which makes
		// the length check meaningful.
		FileUtils.deleteRecursively(new File(PathConstants.ACTIVITY_IMAGE_DIR));
		// the share sound plays from res/raw
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	/** Started as an atlas entry of the template detail starts it. */
	private static WebPageInfoActivity open() {
		Intent intent = new Intent().putExtra("title", "晚安的图片和故事").putExtra("content", "")
				.putExtra("url", PAGE)
				.putExtra("big_image", "http://app.imagecdn.example/pic-jpg/1/2/preview.jpg")
				.putExtra("small_image", "http://app.imagecdn.example/pic-jpg/1/2/s.jpg");
		// The big image's file name preview.jpg decides where it is stored locally.
		return Robolectric.buildActivity(WebPageInfoActivity.class, intent).setup().get();
	}

	@Test
	public void itLoadsThePageAndFetchesItsImagesThroughTheDownloadService() throws Exception {
		WebPageInfoActivity activity = open();
		assertEquals(PAGE, shadowOf(activity.webView).getLastLoadedUrl());
		assertEquals("晚安的图片和故事", ((TextView) activity.findViewById(R.id.text_title)).getText().toString());
		// The page-finished callback is called by hand, and handling it hides the progress bar.
		shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, PAGE);
		assertEquals(View.GONE, activity.progressBar.getVisibility());

		Application app = RuntimeEnvironment.getApplication();
		// one intent, started for the small image and then for the big one
		assertNotNull(shadowOf(app).getNextStartedService());
		// Exactly two starts are recorded. The second is run, since the first is the same intent
		// started for the small image.
		Intent second = shadowOf(app).getNextStartedService();
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals(DownloadService.class.getName(), second.getComponent().getClassName());
		// Running the service once with the last intent is enough to fetch the big image.
		Robolectric.buildService(DownloadService.class, second).create().startCommand(0, 1);
		// The local path comes from the last segment of big_image: preview.jpg gives
		// activityImagePath("preview.jpg").
		assertEquals(ResourcePaths.activityImagePath("preview.jpg"), activity.bigImagePath);
		MainActivityTest.waitFor(() -> new File(activity.bigImagePath).length() > 0);
	}

	@Test
	public void aFailedLoadShowsTheErrorPageWhoseButtonCloses() {
		WebPageInfoActivity activity = open();
		// After the error the web view id no longer resolves, which shows the error layout has
		// replaced it.
		shadowOf(activity.webView).getWebViewClient().onReceivedError(activity.webView, -2, "no network", PAGE);
		assertNull(activity.findViewById(R.id.webview_browser));
		activity.findViewById(R.id.FinishButton).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theShareMenuSendsThePageWithoutItsClientMark() {
		WebPageInfoActivity activity = open();
		activity.findViewById(R.id.btn_right_nav).performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu.isShowing());
		GridView grid = (GridView) menu.findViewById(R.id.shareSelector);
		View weixin = null;
		// The grid items are button names: qzone is never offered, and the weixin item's view is
		// made through getView so its button can be clicked without layout.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			assertFalse("btn_share_to_qzone".equals(grid.getAdapter().getItem(i)));
			if ("btn_share_to_weixin".equals(grid.getAdapter().getItem(i))) {
				weixin = grid.getAdapter().getView(i, null, grid);
			}
		}
		weixin.findViewById(R.id.shareButton).performClick();
		WXWebpageObject page = (WXWebpageObject) IWXAPI.lastReq.message.mediaObject;
		// The share keeps the client_from key but drops its value.
		assertEquals("http://api.company.example/gthelp/atlas-1002.html?client_from=", page.webpageUrl);
		assertEquals("晚安的图片和故事", IWXAPI.lastReq.message.title);
		// Sending a share also closes the menu.
		assertFalse(menu.isShowing());
	}

	@Test
	public void sinaShareFromWeiboWithTheCardOutSaysSo() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		WebPageInfoActivity activity = open();
		// Sina mode is switched on only after the screen exists and still takes effect, so the
		// flag is read when sharing.
		ShareUtil.sinaMode = true;
		activity.findViewById(R.id.btn_right_nav).performClick();
		GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.shareSelector);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if ("btn_share_to_sina".equals(grid.getAdapter().getItem(i))) {
				grid.getAdapter().getView(i, null, grid).findViewById(R.id.shareButton).performClick();
			}
		}
		// With storage removed, the Sina share only shows this toast and leaves the screen open.
		assertEquals("存储卡已拔出，图片读取错误", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
