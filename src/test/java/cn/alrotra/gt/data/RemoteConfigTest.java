/*
 * Loads the remote hints and hot words from the started backend into app preferences, and checks
 * the stored values.
 */
package cn.alrotra.gt.data;

import static org.junit.Assert.assertEquals;

import backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

	@Before
	public void startBackend() {
		Backend.start();
	}

	@Test
	public void hintsAndHotWordsAreStored() {
		AppPreferences store = new AppPreferences(RuntimeEnvironment.getApplication());
		RemoteConfig.loadHints(store);
		RemoteConfig.loadHotWords(store);
		assertEquals("输入文字，生成图片", store.getJpgHint());
		assertEquals("你好,晚安,生日快乐,开心,加油", store.getHotWords());
	}
}
