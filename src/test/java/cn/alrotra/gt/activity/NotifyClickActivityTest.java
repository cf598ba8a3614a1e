/*
 * Checks how the notification router turns a notice's extras into the screen it starts. route sets
 * up the router for an intent with an "id" extra plus the given pairs and returns the next
 * activity the application started, or null. The first call runs before the main screen is listed
 * as a running task. Later calls run with such a task and a three-entry picture list whose
 * positions become the "index" extras.
 */
package cn.alrotra.gt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import cn.alrotra.gt.application.GTApplication;
import cn.alrotra.gt.data.PathConstants;
import cn.alrotra.gt.database.model.ChiefFeature;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotifyClickActivityTest {

	private final GTApplication app = (GTApplication) RuntimeEnvironment.getApplication();

	/** Opens the router for a notice with these extras while the main screen runs; returns what it starts. */
	private Intent route(String... extras) {
		Intent notice = new Intent(app, NotifyClickActivity.class).putExtra("id", "300_7");
		// extras holds key, value pairs, so an odd count would read past the end of the array.
		for (int i = 0; i < extras.length; i += 2) {
			notice.putExtra(extras[i], extras[i + 1]);
		}
		Robolectric.buildActivity(NotifyClickActivity.class, notice).setup();
		return shadowOf(app).getNextStartedActivity();
	}

	private static ChiefFeature category(String title, String mode) {
		ChiefFeature category = new ChiefFeature();
		category.title = title;
		category.mode = mode;
		return category;
	}

	@Test
	public void noticeTypesRouteToTheirScreensWhileTheMainScreenRuns() {
		// No task lists the main screen yet, and this notice opens nothing. The same notice is
		// repeated after the task is set and still opens nothing.
		assertNull(route("type", "1", "mode", "1"));
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.baseActivity = new ComponentName(app, MainActivity.class);
		// The shadow activity manager now reports one task based on MainActivity, so the router
		// sees the main screen running.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		app.pictureList.clear();
		app.pictureList.add(category("节日", "0"));
		app.pictureList.add(category("祝福", "0"));
		app.pictureList.add(category("更多", "2"));

		Intent child = route("type", "1", "mode", "0", "word", "祝福");
		assertEquals(ChildClassifyActivity.class.getName(), child.getComponent().getClassName());
		// The word matches the entry at position 1, and mode "2" without a word resolves to the
		// mode "2" entry at position 2.
		assertEquals(1, child.getIntExtra("index", -1));
		assertEquals(2, route("type", "1", "mode", "2").getIntExtra("index", -1));
		// For type "2" the mode picks the screen: mode "0" opens the recommend list and forwards
		// "data" as "data_url", while mode "2" opens the search list.
		Intent list = route("type", "2", "mode", "0", "word", "祝福", "data", "http://list");
		assertEquals(RecommendListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("http://list", list.getStringExtra("data_url"));
		assertEquals(SearchListActivity.class.getName(),
				route("type", "2", "mode", "2", "word", "祝福").getComponent().getClassName());
		assertEquals(RecommendActivity.class.getName(), route("type", "5").getComponent().getClassName());
		// Type "6" opens a help page whose "url" extra is HELP_URL followed by a fixed page path.
		assertEquals(PathConstants.HELP_URL + "android-3.0.0/help_morelist.html", route("type", "6").getStringExtra("url"));
		// An unknown type opens nothing.
		assertNull(route("type", "9"));
		// a mode or payload that names no screen opens nothing
		assertNull(route("type", "1", "mode", "1"));
		assertNull(route("type", "2", "mode", "1", "word", "祝福"));
		assertNull(route("type", "3", "kid", "[]"));
		assertNull(route("type", "4"));
	}
}
