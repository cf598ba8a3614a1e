/*
 * Tests that the boot broadcast starts the notice service, and that it doesn't start it again when
 * the activity manager already lists it as running.
 */
package cn.alrotra.gt.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.alrotra.gt.service.KKService;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootBroadcastReceiverTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Clears earlier starts, sends the boot broadcast and idles the main looper so the receiver
	 * runs. It returns the service the receiver started, or null if none.
	 */
	private Intent boot() {
		shadowOf(app).clearStartedServices();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedService();
	}

	@Test
	public void bootStartsTheNoticeServiceUnlessItRuns() {
		assertEquals(KKService.class.getName(), boot().getComponent().getClassName());

		// Listing the service as running makes the receiver start nothing on the next boot.
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, KKService.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setServices(Collections.singletonList(running));
		assertNull(boot());
	}
}
