/*
 * Checks VersionCheckService's update answer. check() starts the service with its action and looks
 * at the application's sent broadcasts every 50 ms, up to 100 times (about 5 seconds). It returns
 * the first broadcast, which must be CHECKUPDATE, or fails. The version name is set through
 * DeviceInfo before each run. An empty name is expected to broadcast 0, and 1.0 to broadcast 1
 * with a download URL and target version.
 */
package cn.alrotra.gt.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import backend.Backend;
import cn.alrotra.gt.data.DeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startBackend() {
		Backend.start();
	}

	private Intent check() throws InterruptedException {
		Robolectric.buildService(VersionCheckService.class, new Intent("cn.alrotra.gt.action.action_index_service"))
				.create().startCommand(0, 1);
		// Only the first sent broadcast is looked at, so any broadcast sent earlier in the same
		// test would be taken as the result.
		for (int i = 0; i < 100; i++) {
			List<Intent> sent = shadowOf(app).getBroadcastIntents();
			if (!sent.isEmpty()) {
				assertEquals("gt.action.CHECKUPDATE", sent.get(0).getAction());
				return sent.get(0);
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no check result");
	}

	@Test
	public void currentVersionHasNoUpdate() throws Exception {
		DeviceInfo.setVersionName("");
		assertEquals("1", VersionCheckService.checkVersion(app, DeviceInfo.getVersionName(app), "", ""));
		assertEquals("0", check().getStringExtra("checkUpdateResult"));
	}

	@Test
	public void olderVersionIsToldToUpdate() throws Exception {
		DeviceInfo.setVersionName("1.0");
		Intent result = check();
		assertEquals("1", result.getStringExtra("checkUpdateResult"));
		assertEquals("http://updates.example:8080/apk/gt-3.0.0.apk", result.getStringExtra("downLoadUrl"));
		assertEquals("3.0.0", result.getStringExtra("aimVersionName"));
	}
}
