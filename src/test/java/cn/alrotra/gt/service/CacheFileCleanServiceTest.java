/*
 * Checks that CacheFileCleanService, started with the clean action, deletes cache files by age and
 * removes the GIF folder. file() creates an empty file under a PathConstants folder and backdates
 * it. The service is then created and sent one start command, and the assertions read the file
 * system afterwards.
 */
package cn.alrotra.gt.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.alrotra.gt.data.PathConstants;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheFileCleanServiceTest {

	private static File file(String dir, String name, long ageDays) throws Exception {
		File file = new File(dir, name);
		file.getParentFile().mkdirs();
		new FileOutputStream(file).close();
		// The age is turned into milliseconds in long arithmetic, because ageDays is long: 4 days
		// gives 4 × 24 × 3600 × 1000 = 345,600,000 ms before now.
		file.setLastModified(System.currentTimeMillis() - ageDays * 24 * 3600 * 1000);
		return file;
	}

	@Test
	public void cleaningDeletesOldCacheFilesKeepsNewOnesAndWipesTheImageFolders() throws Exception {
		File old = file(PathConstants.CACHE_DIR + "chat/", "old.jpg", 4);
		File fresh = file(PathConstants.CACHE_DIR, "new.jpg", 2);
		File oldShare = file(PathConstants.SHARE_TEMP_DIR, "old.jpg", 5);
		File gif = file(PathConstants.GIF_DIR, "new.gif", 0);
		Robolectric.buildService(CacheFileCleanService.class, new Intent("gt.action.CACHEFILE_CLEAN"))
				.create().startCommand(0, 1);
		// The 4- and 5-day-old files must go and the 2-day-old one must stay, so the cut-off lies
		// between 2 and 4 days; the GIF is new, yet its whole folder is expected gone.
		assertFalse(old.exists());
		assertFalse(oldShare.exists());
		assertTrue(fresh.exists());
		assertFalse(gif.getParentFile().exists());
	}
}
