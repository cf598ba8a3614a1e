package cn.alrotra.gt.data;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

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
		RemoteConfig.loadNotice(store);
		assertEquals("输入文字，生成图片", store.getJpgHint());
		assertEquals("你好,晚安,生日快乐,开心,加油", store.getHotWords());
	}

	@Test
	public void requestSendsItsParametersAndAnswersMinus998OnFailure() {
		Bundle params = new Bundle();
		params.putString("version", "1.0 beta");
		String answer = HttpUtils.request("http://updates.example:8080/versioncheck", "GET", params);
		assertEquals("0,1,", answer.substring(0, 4));

		params.putString("version", "3.0.0");
		assertEquals("1", HttpUtils.request("http://updates.example:8080/versioncheck", "GET", params));

		assertEquals("-998", HttpUtils.request("http://localhost:1/versioncheck", "GET", params));
	}
}
