package cn.alrotra.gt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import cn.alrotra.gt.R;
import cn.alrotra.gt.config.ShareUtil;
import cn.alrotra.gt.data.AppPreferences;
import cn.alrotra.gt.data.DeviceInfo;
import cn.alrotra.gt.data.FileUtils;
import cn.alrotra.gt.data.PathConstants;
import cn.alrotra.gt.data.ResourcePaths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartLoadingActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		MainActivityTest.standIn();
		emptyFolders();
	}

	/** The moves below need empty folders, and other tests find their own favourites there. */
	@After
	public void emptyFolders() {
		FileUtils.deleteRecursively(new File(PathConstants.FAVORITES_DIR));
		FileUtils.deleteRecursively(new File(PathConstants.LATELY_SHARE_DIR));
	}

	/** The launcher's start: StartPageActivity, then the splash it opens; returns what the splash opens. */
	private Intent start() throws Exception {
		Intent splash = shadowOf(Robolectric.buildActivity(StartPageActivity.class).setup().get()).getNextStartedActivity();
		assertEquals(StartLoadingActivity.class.getName(), splash.getComponent().getClassName());
		assertTrue(ShareUtil.plainMode);
		long begin = System.currentTimeMillis();
		StartLoadingActivity loading = Robolectric.buildActivity(StartLoadingActivity.class, splash).setup().get();
		Intent next = MainActivityTest.next(loading);
		assertTrue(System.currentTimeMillis() - begin >= 2000);
		// it finishes just after it starts the next screen, on its own thread
		MainActivityTest.waitFor(loading::isFinishing);
		return next;
	}

	@Test
	public void firstStartInstallsTheShortcutCachesTheConfigsAndOpensTheGuide() throws Exception {
		assertEquals(GuidePageActivity.class.getName(), start().getComponent().getClassName());
		List<String> actions = new ArrayList<String>();
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			actions.add(sent.getAction());
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
				assertEquals(app.getString(R.string.app_name), sent.getStringExtra("android.intent.extra.shortcut.NAME"));
				Intent launch = sent.getParcelableExtra("android.intent.extra.shortcut.INTENT");
				assertEquals(StartPageActivity.class.getName(), launch.getComponent().getClassName());
			}
		}
		assertTrue(actions.contains("com.android.launcher.action.INSTALL_SHORTCUT"));
		AppPreferences prefs = new AppPreferences(app);
		assertEquals(1, prefs.getCount());
		assertTrue(prefs.getLateScene().contains("问候"));
		assertEquals(prefs.getLateScene(), FileUtils.readTextFile(ResourcePaths.sceneConfigPath()));
		assertTrue(prefs.getLateSceneTs() > 0);
		assertTrue(prefs.getLateSceneGif().contains("scene1s"));
	}

	@Test
	public void aLaterStartOfTheSameVersionGoesStraightToTheMainScreen() throws Exception {
		AppPreferences prefs = new AppPreferences(app);
		prefs.setCount(3);
		prefs.setVersionName(DeviceInfo.getVersionName(app));
		Intent next = start();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(shadowOf(app).getBroadcastIntents().stream()
				.anyMatch(sent -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())));
		assertEquals(4, prefs.getCount());
	}

	@Test
	public void aServerAnsweringWithAnErrorPageStillLeadsToTheNextScreen() throws Exception {
		HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		busy.createContext("/", ex -> {
			byte[] page = "<html>busy</html>".getBytes();
			ex.sendResponseHeaders(503, page.length);
			ex.getResponseBody().write(page);
			ex.close();
		});
		busy.start();
		System.setProperty("http.proxyPort", String.valueOf(busy.getAddress().getPort()));
		try {
			assertEquals(GuidePageActivity.class.getName(), start().getComponent().getClassName());
		} finally {
			System.setProperty("http.proxyPort", System.getProperty("backend.port"));
			busy.stop(0);
		}
	}

	@Test
	public void legacyFavouritesAndRecentSharesMoveToTheNewFolders() throws Exception {
		String root = Environment.getExternalStorageDirectory() + "/mmgt/";
		new File(PathConstants.FAV_DIR).mkdirs();
		for (String name : new String[] { "local_mtr_a.jpg", "local_b.jpg", "jpg_c.jpg", "d.jpg" }) {
			FileUtils.writeBytes(("fav/" + name).getBytes(), PathConstants.FAV_DIR + name);
		}
		for (String name : new String[] { "fav_gif/e.gif", "fav_lately_share/x.png", "fav_lately_share/jpg_y.png",
				"fav_lately_share/z.gif" }) {
			new File(root + name).getParentFile().mkdirs();
			FileUtils.writeBytes(name.getBytes(), root + name);
		}
		FileUtils.writeBytes("x.png#jpg_y.png#z.gif".getBytes(), root + "fav_lately_share/config");
		start();
		for (String name : new String[] { "mtr_a_jpg", "local_b_jpg", "effects_c_jpg", "chat_d_jpg", "gif_e_gif" }) {
			assertTrue(name, new File(PathConstants.FAVORITES_DIR + name).exists());
		}
		assertEquals("fav/jpg_c.jpg", FileUtils.readTextFile(PathConstants.FAVORITES_DIR + "effects_c_jpg"));
		assertEquals("chat_x_png#effects_y_png#gif_z_gif", FileUtils.readTextFile(PathConstants.LATELY_SHARE_DIR + "config"));
		assertEquals("fav_lately_share/z.gif", FileUtils.readTextFile(PathConstants.LATELY_SHARE_DIR + "gif_z_gif"));
		assertFalse(new File(PathConstants.FAV_DIR).exists());
		assertFalse(new File(root + "fav_gif").exists());
		assertFalse(new File(root + "fav_lately_share").exists());
	}
}
