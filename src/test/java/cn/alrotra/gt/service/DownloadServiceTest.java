package cn.alrotra.gt.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import backend.Backend;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void downloadSavesTheFileAndBroadcastsTheResult() {
		Backend.start();
		File local = new File(app.getCacheDir(), "icon.png");
		String url = "http://api.company.example:8010/img/icon.png";
		Robolectric.buildService(DownloadService.class, new Intent("gt.action.DOWNLOADFILE")
				.putExtra("download_url", url).putExtra("download_local", local.getPath())
				.putExtra("result_action", "gt.action.DOWNLOAD_TYPEFACE")).create().startCommand(0, 1);
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent result = sent.get(sent.size() - 1);
		assertEquals("gt.action.DOWNLOAD_TYPEFACE", result.getAction());
		assertEquals(url, result.getStringExtra("download_url"));
		assertTrue(result.getBooleanExtra("download_result", false));
		assertTrue(local.length() > 0);
	}
}
