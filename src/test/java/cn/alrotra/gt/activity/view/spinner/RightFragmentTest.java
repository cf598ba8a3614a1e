/*
 * Drives each row of the settings panel on a freshly built main screen and follows the screens,
 * dialogs, services and notifications it opens. Clicks go through real views. Started activities
 * and services are read from Robolectric's shadows, and since a started service never runs by
 * itself, tests build and run it by hand. Static state in the stub SDKs is reset inside the tests
 * that read it. The service and dialog helpers are shared with the update-check tests.
 */
package cn.alrotra.gt.activity.view.spinner;

import static cn.alrotra.gt.activity.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import backend.Backend;
import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.AboutActivity;
import cn.alrotra.gt.activity.BindWeiboActivity;
import cn.alrotra.gt.activity.GuideWebPageActivity;
import cn.alrotra.gt.activity.MainActivity;
import cn.alrotra.gt.activity.RecommendActivity;
import cn.alrotra.gt.activity.StartForGetContentActivity;
import cn.alrotra.gt.activity.SubtoolActivity;
import cn.alrotra.gt.data.AppPreferences;
import cn.alrotra.gt.data.DeviceInfo;
import cn.alrotra.gt.data.PathConstants;
import cn.alrotra.gt.nativecode.GuidePageWebMethodForJS;
import cn.alrotra.gt.service.DownloadApkService;
import cn.alrotra.gt.service.VersionDownloadService;
import cn.sharesdk.framework.ShareSDK;

import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.umeng.fb.UMFeedbackService;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The settings panel's rows, each clicked on the main screen, and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class RightFragmentTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Rebuilt in each test's setup, so clicks and started-activity queues never carry over between
	 * tests.
	 */
	private MainActivity main;

	@Before
	public void openMainScreen() {
		// The backend is started and the version name is reset before the screen is built, so a
		// version set by an earlier test doesn't leak. Tests that need an older version set it
		// again before clicking.
		Backend.start();
		DeviceInfo.setVersionName("");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Returns the next activity intent the click started and removes it from the shadow's queue.
	 * It returns null if the click started none.
	 */
	private Intent clickRow(int id) {
		main.findViewById(id).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	/**
	 * Scans every service started so far and keeps the last one whose component class matches. If
	 * none match, it fails with the service's name. The update-check tests use it too.
	 */
	static Intent startedService(Application app, Class<?> service) {
		Intent found = null;
		for (Intent intent : shadowOf(app).getAllStartedServices()) {
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(service.getName())) {
				found = intent;
			}
		}
		assertNotNull(service.getName(), found);
		return found;
	}

	/**
	 * Clicks the dialog button, then idles the main looper so that work the click posted, such as
	 * a follow-up dialog or toast, has run before the caller asserts.
	 */
	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the share dialog's button of this name. */
	private static void share(String name) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView grid = (GridView) dialog.findViewById(R.id.shareSelector);
		// Each cell is built fresh with no reused view and matched by its tag. The first match is
		// clicked, and if nothing matches the test fails naming the wanted target.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View item = grid.getAdapter().getView(i, null, grid);
			if (name.equals(item.getTag())) {
				item.findViewById(R.id.shareButton).performClick();
				return;
			}
		}
		throw new AssertionError("no " + name);
	}

	@Test
	public void blendSoundSwitchIsSaved() {
		ToggleButton toggle = (ToggleButton) main.findViewById(R.id.dm_buttonOnOff);
		// The toggle starts checked. After one click, the stored preference must read back as not
		// off.
		assertTrue(toggle.isChecked());
		toggle.performClick();
		assertFalse(new AppPreferences(app).isBlendSoundOff());
	}

	@Test
	public void feedbackRowOpensFeedback() {
		main.findViewById(R.id.dm_rowFeedback).performClick();
		// The feedback stub records the activity it was opened from in a static field, which is
		// checked here.
		assertSame(main, UMFeedbackService.openedFrom);
	}

	@Test
	public void helpRowOpensTheHelpPageWhoseBridgeOpensTheMainScreen() {
		// The help badge is shown until the help row is used. The click must store that help was
		// used and clear the badge's background.
		assertNotNull(main.findViewById(R.id.dm_badge).getBackground());
		Intent intent = clickRow(R.id.dm_rowHelp);
		assertTrue(new AppPreferences(app).isMoreHelpUsed());
		assertNull(main.findViewById(R.id.dm_badge).getBackground());

		// The help screen is built from the intent the row started. Its JavaScript bridge,
		// registered as "method_for_js", must open the main screen and finish the help screen.
		GuideWebPageActivity help = Robolectric.buildActivity(GuideWebPageActivity.class, intent).setup().get();
		WebView web = (WebView) help.findViewById(R.id.webView);
		assertEquals(PathConstants.HELP_URL + "android-3.0.0/help_morelist.html", shadowOf(web).getLastLoadedUrl());
		((GuidePageWebMethodForJS) shadowOf(web).getJavascriptInterface("method_for_js")).startMainActivity();
		assertEquals(MainActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
		assertTrue(help.isFinishing());
	}

	@Test
	public void helpPageKeepsForeignPagesAwayFromItsBridge() {
		GuideWebPageActivity help = Robolectric.buildActivity(GuideWebPageActivity.class, clickRow(R.id.dm_rowHelp))
				.setup().get();
		WebView web = (WebView) help.findViewById(R.id.webView);
		// A link to a foreign page is not loaded in the WebView, which stays on the help URL. It
		// is handed to another activity instead.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://foreign.example/page.html");
		assertEquals(PathConstants.HELP_URL + "android-3.0.0/help_morelist.html", shadowOf(web).getLastLoadedUrl());
		assertEquals("http://foreign.example/page.html", shadowOf(help).getNextStartedActivity().getDataString());

		// A help screen opened directly on a foreign URL gets no JavaScript bridge at all.
		help = Robolectric.buildActivity(GuideWebPageActivity.class,
				new Intent().putExtra("url", "http://foreign.example/page.html")).setup().get();
		assertNull(shadowOf((WebView) help.findViewById(R.id.webView)).getJavascriptInterface("method_for_js"));
	}

	@Test
	public void helpPageShowsAnErrorPageThatCloses() {
		GuideWebPageActivity help = Robolectric.buildActivity(GuideWebPageActivity.class, clickRow(R.id.dm_rowHelp))
				.setup().get();
		WebView web = (WebView) help.findViewById(R.id.webView);
		// A load error for the current URL, once the posted work runs, replaces the page so that
		// the WebView is gone. The back button on the error page finishes the screen.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", shadowOf(web).getLastLoadedUrl());
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(help.findViewById(R.id.webView));
		help.findViewById(R.id.btn_back).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void aboutRowShowsTheVersionAndFollowsTheAccount() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, clickRow(R.id.dm_rowAbout)).setup().get();
		// The version text shows the name "3.0.0", the same version that appears in the help page
		// path.
		assertEquals("软件版本：3.0.0", ((TextView) about.findViewById(R.id.AboutVersion)).getText().toString());
		about.findViewById(R.id.AboutShareText).performClick();
		assertEquals("com.tencent.mm", shadowOf(about).getNextStartedActivity().getComponent().getPackageName());
		about.findViewById(R.id.AboutCloseBtn).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void wechatRowOpensTheAccountInWeChat() {
		// The row opens WeChat's QR-code screen directly, with a weixin.qq.com link as its data.
		Intent intent = clickRow(R.id.dm_rowMm);
		assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.qrcode.GetQRCodeInfoUI"), intent.getComponent());
		assertTrue(intent.getDataString().startsWith("http://weixin.qq.com/r/"));
	}

	@Test
	public void recommendRowSharesTheAppToWeChat() {
		// The WeChat stub keeps its last request in a static field, so it is cleared first. The
		// media info provider lets Robolectric's media player accept whatever sound the screen
		// plays instead of failing on an unknown source.
		IWXAPI.lastReq = null;
		ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo());
		RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class, clickRow(R.id.dm_rowRecommend))
				.setup().get();
		recommend.findViewById(R.id.wx_image_view).performClick();
		// Sharing to weixin sends the share text as a text object and raises the stored WeChat
		// share count to 1.
		share("btn_share_to_weixin");
		assertEquals(recommend.getString(R.string.share_text), ((WXTextObject) IWXAPI.lastReq.message.mediaObject).text);
		assertEquals(1, new AppPreferences(app).getShareWxCount());
		// with the card out, a target that sends the app's picture says so
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		share("btn_share_to_sina");
		assertEquals("存储卡已拔出，图片读取错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void subtoolRowSharesTheAppThroughTheChooser() {
		SubtoolActivity subtool = Robolectric.buildActivity(SubtoolActivity.class, clickRow(R.id.dm_rowSubtool))
				.setup().get();
		subtool.findViewById(R.id.pref_share).performClick();
		share("btn_share_to_more");
		// The "more" target wraps a send intent carrying the share text in a system chooser, and
		// it counts as one other-share.
		Intent chooser = shadowOf(subtool).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(subtool.getString(R.string.share_text), send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(1, new AppPreferences(app).getShareOtherCount());
		subtool.findViewById(R.id.btn_subtool_back).performClick();
		assertTrue(subtool.isFinishing());
	}

	@Test
	public void bindWeiboRowBindsThenUnbindsAnAccount() {
		// ShareSDK's platform registry is static, so it is cleared to make Sina start unbound.
		ShareSDK.platforms.clear();
		BindWeiboActivity bind = Robolectric.buildActivity(BindWeiboActivity.class, clickRow(R.id.dm_rowBindWeibo))
				.setup().get();
		Button sina = (Button) bind.findViewById(R.id.BindWeiboSina);
		// The first click binds Sina, shows a success toast and switches the button to the
		// zoom-out image. The second click asks for confirmation, and pressing positive unbinds
		// and restores the zoom-in image.
		sina.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.button_zoom_out, shadowOf(sina.getBackground()).getCreatedFromResId());

		sina.performClick();
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertFalse(ShareSDK.getPlatform(bind, "SinaWeibo").isValid());
		assertEquals(R.drawable.button_zoom_in, shadowOf(sina.getBackground()).getCreatedFromResId());
	}

	@Test
	public void clearDefaultsForgetsTheDefaultAppChoice() {
		PackageManager pm = main.getPackageManager();
		ComponentName picker = new ComponentName(main, StartForGetContentActivity.class);
		IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
		// A preferred app for GET_CONTENT is registered for this package. Clearing defaults must
		// leave none and show a toast.
		pm.addPreferredActivity(filter, IntentFilter.MATCH_CATEGORY_EMPTY, new ComponentName[] {picker}, picker);
		main.findViewById(R.id.dm_buttonClearDefaults).performClick();
		assertEquals(0, pm.getPreferredActivities(new ArrayList<IntentFilter>(), new ArrayList<ComponentName>(),
				main.getPackageName()));
		assertNotNull(ShadowToast.getLatestToast());
	}

	@Test
	public void updateRowDownloadsTheNewVersionAndOffersToInstallIt() throws Exception {
		// The version is set older than the server's before the click, so the row offers an update
		// whose message lists the changes.
		DeviceInfo.setVersionName("2.5.0");
		main.findViewById(R.id.dm_rowUpdate).performClick();
		final AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.version_update), shadowOf(offer).getTitle().toString());
		assertTrue(shadowOf(offer).getMessage().toString().contains("\n1. 更多模板"));
		press(offer, AlertDialog.BUTTON_POSITIVE);

		// The positive button starts the download service with the apk URL. The service is then
		// run here, and the test waits until a second dialog replaces the offer.
		Intent download = startedService(app, VersionDownloadService.class);
		assertEquals("http://updates.example:8080/apk/gt-3.0.0.apk", download.getStringExtra("downloadUrl"));
		Robolectric.buildService(VersionDownloadService.class, download).create().startCommand(0, 1);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != offer);
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.download), shadowOf(done).getTitle().toString());
		press(done, AlertDialog.BUTTON_POSITIVE);

		// Accepting the finished download opens the apk saved in the app's files directory with
		// the package-archive type, and the main screen finishes.
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals("file:///data/data/cn.alrotra.gt/files/alrotra.apk", install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(app.getFilesDir(), "alrotra.apk").length() > 0);
		assertTrue(main.isFinishing());
	}

	@Test
	public void updateRowSaysWhenTheVersionIsTheLatest() {
		// The version set in setup is reported as the latest, so the row shows the latest-version
		// message instead of an offer.
		main.findViewById(R.id.dm_rowUpdate).performClick();
		assertEquals(main.getString(R.string.latest_version),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void downloadRowFetchesTheAppStoreWithAProgressNotification() throws Exception {
		// The download service is run by hand. The wait ends only once the apk file has data and
		// notification 1's ticker says the download is complete. That notification's tap intent
		// then points at the saved file.
		main.findViewById(R.id.dm_rowDown).performClick();
		Robolectric.buildService(DownloadApkService.class, startedService(app, DownloadApkService.class))
				.create().startCommand(0, 1);
		final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		final File apk = new File(app.getFilesDir(), "com.qihoo.appstore.apk");
		waitFor(() -> apk.length() > 0 && String.valueOf(shadowOf(manager).getNotification(1).tickerText).endsWith("下载完成，点击安装"));
		Notification done = shadowOf(manager).getNotification(1);
		assertEquals("file:///data/data/cn.alrotra.gt/files/com.qihoo.appstore.apk",
				shadowOf(done.contentIntent).getSavedIntent().getDataString());
	}
}
