/*
 * Follows a notice from KKService to the page it opens. With the backend started, the service is
 * created and started. The test waits for notification 0, checks its ticker and the id and type
 * its click intent carries, and builds NotifyClickActivity from that intent. With no MainActivity
 * running, the router is expected to cancel the notification, start StartPageActivity and finish.
 * A MainActivity built after that is expected to start WebPageInfoActivity with the notice's title
 * and URL once ShareUtil.spinnerView is null.
 */
package cn.alrotra.gt.service;

import static cn.alrotra.gt.activity.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import backend.Backend;
import cn.alrotra.gt.activity.MainActivity;
import cn.alrotra.gt.activity.NotifyClickActivity;
import cn.alrotra.gt.activity.StartPageActivity;
import cn.alrotra.gt.activity.WebPageInfoActivity;
import cn.alrotra.gt.config.ShareUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KKServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void polledNoticeIsShownAndItsClickOpensItsPageThroughTheStartScreen() throws Exception {
		Backend.start();
		ShareUtil.spinnerView = null;
		Robolectric.buildService(KKService.class, new Intent(app, KKService.class)).create().startCommand(0, 1);
		final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notice is expected under notification id 0, and the test waits for it because it
		// does not appear during startCommand.
		waitFor(() -> shadowOf(manager).getNotification(0) != null);
		Notification notice = shadowOf(manager).getNotification(0);
		assertEquals("新模板上线", notice.tickerText.toString());
		// getSavedIntent gives the intent the PendingIntent was built from, so its extras can be
		// checked and the same intent used to start the router.
		Intent click = shadowOf(notice.contentIntent).getSavedIntent();
		assertEquals("300_3", click.getStringExtra("id"));
		assertEquals("4", click.getStringExtra("type"));

		// The main screen is not running: the click starts the app, whose main screen then opens the page.
		NotifyClickActivity router = Robolectric.buildActivity(NotifyClickActivity.class, click).setup().get();
		// Handling the click is expected to cancel notification 0.
		assertNull(shadowOf(manager).getNotification(0));
		assertEquals(StartPageActivity.class.getName(),
				shadowOf(router).getNextStartedActivity().getComponent().getClassName());
		assertTrue(router.isFinishing());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> ShareUtil.spinnerView == null);
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(WebPageInfoActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("新模板上线", page.getStringExtra("title"));
		assertEquals("http://api.company.example/gthelp/news.html", page.getStringExtra("url"));
	}
}
