/*
 * Exercises DownloadService through the intent it is started with. download() puts the URL, the
 * local path and the action to answer with into the extras, then sends one start command. The
 * first test expects the file to be written and a broadcast with that action, carrying the URL and
 * a true download_result. The second serves the file from a local HttpServer that holds back its
 * answer until a latch is released. A missing file right after startCommand then shows that the
 * download did not run on the calling thread.
 */
package cn.alrotra.gt.service;

import static cn.alrotra.gt.activity.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import backend.Backend;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private void download(String url, File local) {
		Robolectric.buildService(DownloadService.class, new Intent("gt.action.DOWNLOADFILE")
				.putExtra("download_url", url).putExtra("download_local", local.getPath())
				.putExtra("result_action", "gt.action.DOWNLOAD_TYPEFACE")).create().startCommand(0, 1);
	}

	@Test
	public void downloadSavesTheFileAndBroadcastsTheResult() throws Exception {
		Backend.start();
		File local = new File(app.getCacheDir(), "icon.png");
		String url = "http://api.company.example:8010/img/icon.png";
		download(url, local);
		// The result broadcast comes only after the download ends, so the test waits for any
		// broadcast and then takes the last one sent as the result.
		waitFor(() -> !shadowOf(app).getBroadcastIntents().isEmpty());
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent result = sent.get(sent.size() - 1);
		assertEquals("gt.action.DOWNLOAD_TYPEFACE", result.getAction());
		assertEquals(url, result.getStringExtra("download_url"));
		assertTrue(result.getBooleanExtra("download_result", false));
		assertTrue(local.length() > 0);
	}

	@Test
	public void theDownloadLeavesTheMainThreadFree() throws Exception {
		CountDownLatch answer = new CountDownLatch(1);
		// Port 0 lets the system pick a free port, which is read back through getAddress() when
		// the URL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			try {
				// The handler blocks until countDown() is called or 5 seconds pass; an interrupt
				// also ends the wait, and the exception is ignored.
				answer.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			// The answer is a single byte with a declared length of 1, so the local file only
			// needs to reach one byte.
			ex.sendResponseHeaders(200, 1);
			ex.getResponseBody().write(1);
			ex.close();
		});
		server.start();
		File local = new File(app.getCacheDir(), "late.bin");
		download("http://127.0.0.1:" + server.getAddress().getPort() + "/late.bin", local);
		// startCommand has already returned while the server still holds back its answer, so no
		// file at this point means the service did not wait for the download on this thread.
		assertFalse(local.exists());
		answer.countDown();
		waitFor(() -> local.exists());
		// stop(0) closes the server without waiting for open exchanges to end.
		server.stop(0);
	}
}
