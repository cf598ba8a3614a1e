/*
 * Tests the update check the main screen starts on opening. The main screen is opened as a given
 * version, the check service it started is run, and the test waits for its broadcast so the
 * receiver can show an offer dialog. Accepting starts the download service, which the tests also
 * run, and its result leads either to a pick dialog or straight to installing the apk. The helpers
 * clear earlier started services, broadcasts and activities so each step reads only its own
 * results.
 */
package cn.alrotra.gt.activity.view.spinner;

import static cn.alrotra.gt.activity.MainActivityTest.waitFor;
import static cn.alrotra.gt.activity.view.spinner.RightFragmentTest.press;
import static cn.alrotra.gt.activity.view.spinner.RightFragmentTest.startedService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import backend.Backend;
import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.MainActivity;
import cn.alrotra.gt.data.DeviceInfo;
import cn.alrotra.gt.service.VersionCheckService;
import cn.alrotra.gt.service.VersionDownloadService;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The automatic update check that the main screen starts, its dialogs, the download and the install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckReceiverTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private MainActivity main;

	@Before
	public void startBackend() {
		Backend.start();
	}

	/** Opens the main screen as the given version and runs the check service it starts. */
	private AlertDialog check(String version) throws Exception {
		DeviceInfo.setVersionName(version);
		shadowOf(app).clearStartedServices();
		shadowOf(app).clearBroadcastIntents();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		while (shadowOf(main).getNextStartedActivity() != null) {
		}
		Robolectric.buildService(VersionCheckService.class, startedService(app, VersionCheckService.class))
				.create().startCommand(0, 1);
		waitFor(() -> !shadowOf(app).getBroadcastIntents().isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Runs the download the dialog started and returns the dialog shown next, if any. */
	private AlertDialog download(final AlertDialog before) throws Exception {
		// The download must be told to answer with the install action. The wait ends on either a
		// new dialog or a started activity, because a forced update installs without showing
		// another dialog.
		Intent intent = startedService(app, VersionDownloadService.class);
		assertEquals("gt.action.INSTALLAPK", intent.getStringExtra("receiverAction"));
		Robolectric.buildService(VersionDownloadService.class, intent).create().startCommand(0, 1);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before || shadowOf(main).peekNextStartedActivity() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void assertInstallStarted() {
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("file:///data/data/cn.alrotra.gt/files/alrotra.apk", install.getDataString());
		assertTrue(new File(app.getFilesDir(), "alrotra.apk").length() > 0);
		assertTrue(main.isFinishing());
	}

	@Test
	public void optionalUpdateIsDownloadedThenInstalled() throws Exception {
		// An older version such as "2.5.0" gets an optional offer. Accepting shows a toast, and
		// once downloaded a pick dialog appears whose positive button installs.
		AlertDialog offer = check("2.5.0");
		assertEquals(main.getString(R.string.update_main), shadowOf(offer).getTitle().toString());
		assertTrue(shadowOf(offer).getMessage().toString().contains("1. 更多模板\n"));
		press(offer, AlertDialog.BUTTON_POSITIVE);
		assertEquals(main.getString(R.string.update_download_started), ShadowToast.getTextOfLatestToast());

		AlertDialog pick = download(offer);
		assertEquals(main.getString(R.string.pick_other), shadowOf(pick).getTitle().toString());
		press(pick, AlertDialog.BUTTON_POSITIVE);
		assertInstallStarted();
	}

	@Test
	public void forcedUpdateIsInstalledOnceDownloaded() throws Exception {
		// A much older version is forced to update. The download returns the same dialog because
		// none follows, and the install starts on its own.
		AlertDialog force = check("1.0");
		press(force, AlertDialog.BUTTON_POSITIVE);
		assertEquals(force, download(force));
		assertInstallStarted();
	}

	@Test
	public void declinedUpdateIsNotOfferedAgain() throws Exception {
		press(check("2.5.0"), AlertDialog.BUTTON_NEGATIVE);
		// Resetting the dialog shadow drops the earlier offer. A null result on the second opening
		// therefore means no offer was shown, not a stale one.
		ShadowAlertDialog.reset();
		assertNull(check("2.5.0"));
	}
}
