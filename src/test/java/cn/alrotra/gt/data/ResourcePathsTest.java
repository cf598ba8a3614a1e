/*
 * Tests how resource paths are built: local cache paths grouped into folders by thousands with
 * dots replaced by underscores, two-level remote URLs, and behavior with no storage mounted.
 * Storage is mounted before each test.
 */
package cn.alrotra.gt.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ResourcePathsTest {

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void localPathsGroupByThousandsAndReplaceDots() {
		// 12345 / 1000 = 12, so the GIF goes in folder 12 as "12345_6_gif". 999 falls in folder 0.
		assertEquals(PathConstants.GIF_CACHE_DIR + "12/12345_6_gif", ResourcePaths.gifPath(12345, 6));
		assertEquals(PathConstants.CHAT_CACHE_DIR + "0/999_1_2_jpg", ResourcePaths.sizedImagePath(999, 1, 2));
		assertEquals(PathConstants.SCENE_IMAGE_DIR + "icon_png", ResourcePaths.sceneImagePath("icon.png"));
		// Asking for a scene image path also creates the scene image directory.
		assertTrue(new File(PathConstants.SCENE_IMAGE_DIR).isDirectory());
	}

	@Test
	public void remoteUrlsUseTwoLevels() {
		// 12005 splits into 12 and 5 (12005 / 1000 and 12005 % 1000) in the remote URL.
		assertEquals("http://app.imagecdn.example/pic-jpg/12/5/s.jpg", ResourcePaths.remoteJpgUrl(12005));
	}

	@Test
	public void noLocalPathWithoutStorage() {
		// Without mounted storage, the scene config path is null, while the effects path still
		// gives its bare name with no folder.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertNull(ResourcePaths.sceneConfigPath());
		assertEquals("effects_1_2_3_jpg", ResourcePaths.effectsPath(1, 2, 3));
	}
}
