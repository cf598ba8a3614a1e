/*
 * Tests the recent-shares gallery, which lists files in LATELY_SHARE_DIR in the order given by a
 * '#'-joined config file. setUp deletes and recreates the directory so it holds only the files the
 * test writes. The test checks ordering and pruning, opening a template's detail from a file name,
 * deleting a selected file so that config is rewritten, and re-reading when a detail returns.
 */
package cn.alrotra.gt.activity;

import static cn.alrotra.gt.activity.FavoritesActivityTest.file;
import static cn.alrotra.gt.activity.FavoritesActivityTest.names;
import static cn.alrotra.gt.activity.FavoritesActivityTest.open;
import static cn.alrotra.gt.activity.SearchActivityTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import cn.alrotra.gt.R;
import cn.alrotra.gt.data.FileUtils;
import cn.alrotra.gt.data.PathConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LatelyShareActivityTest {

	private static final String DIR = PathConstants.LATELY_SHARE_DIR;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		FileUtils.deleteRecursively(new File(DIR));
		new File(DIR).mkdirs();
	}

	@Test
	public void recentSharesFollowTheConfigAndADeleteRewritesIt() throws Exception {
		// Four empty files: three named as the gallery expects, and junk_x, which config lists but
		// the gallery drops.
		for (String name : new String[] { "chat_1001_8_5_jpg", "local_a_jpg", "effects_1003_10_jpg", "junk_x" }) {
			file(DIR, name, 0);
		}
		FileUtils.writeBytes("effects_1003_10_jpg#junk_x#local_a_jpg#chat_1001_8_5_jpg".getBytes(), DIR + "config");
		LatelyShareActivity gallery = open(LatelyShareActivity.class);
		// The order follows config, not creation order; junk_x is left out and also removed from
		// disk.
		assertEquals(Arrays.asList("effects_1003_10_jpg", "local_a_jpg", "chat_1001_8_5_jpg"), names(gallery));
		assertFalse(new File(DIR + "junk_x").exists());

		gallery.gridView.performItemClick(gallery.gridView.getChildAt(0), 0, 0);
		// effects_1003_10_jpg opens TemplateInfoEffectsActivity with tem_id 1003 and input_max 10,
		// the two numbers after its prefix.
		Intent detail = opened(gallery, TemplateInfoEffectsActivity.class, 0).intent;
		assertEquals(1003, detail.getIntExtra("tem_id", 0));
		assertEquals(10, detail.getIntExtra("input_max", 0));

		gallery.findViewById(R.id.btn_edit).performClick();
		// In edit mode the click selects cell 1, local_a_jpg; btn_del deletes that file and writes
		// config without its name.
		gallery.gridView.performItemClick(gallery.gridView.getChildAt(1), 1, 1);
		gallery.findViewById(R.id.btn_del).performClick();
		assertFalse(new File(DIR + "local_a_jpg").exists());
		assertEquals("effects_1003_10_jpg#chat_1001_8_5_jpg", FileUtils.readTextFile(DIR + "config"));
		assertEquals(Arrays.asList("effects_1003_10_jpg", "chat_1001_8_5_jpg"), names(gallery));

		// a share from the opened detail puts its image first: the list is read again
		FileUtils.writeBytes("chat_1001_8_5_jpg#effects_1003_10_jpg".getBytes(), DIR + "config");
		// An empty Bundle of extras with RESULT_OK is enough for the gallery to read config again.
		shadowOf(gallery).receiveResult(detail, Activity.RESULT_OK, new Intent().putExtras(new android.os.Bundle()));
		assertEquals(Arrays.asList("chat_1001_8_5_jpg", "effects_1003_10_jpg"), names(gallery));
	}
}
