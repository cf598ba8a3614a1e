package cn.alrotra.gt.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void defaultsBeforeAnythingIsSaved() {
		AppPreferences store = new AppPreferences(context);
		assertTrue(store.isBlendSoundOff());
		assertEquals("最爱卖萌", store.getJpgHint());
		assertEquals("0", store.getLastNotifyId());
		assertTrue(store.isShowShareKgTip());
		assertFalse(store.isNextShowShareKgTip());
	}

	@Test
	public void valuesAreSharedByEveryInstance() {
		AppPreferences first = new AppPreferences(context);
		assertEquals(1, first.incrementShareCount());
		first.setBlendSoundOff(false);
		first.hideShareKgTip();
		first.setHotWords("a,b");

		AppPreferences second = new AppPreferences(context);
		assertEquals(2, second.incrementShareCount());
		assertFalse(second.isBlendSoundOff());
		assertFalse(second.isShowShareKgTip());
		assertEquals("a,b", second.getHotWords());
	}
}
