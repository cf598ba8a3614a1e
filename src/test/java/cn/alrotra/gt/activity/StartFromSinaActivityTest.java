package cn.alrotra.gt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.alrotra.gt.R;
import cn.alrotra.gt.config.ShareUtil;

import com.sina.weibo.sdk.api.IWeiboAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartFromSinaActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		StartForGetContentActivityTest.standIn();
		IWeiboAPI.lastResponse = null;
	}

	@Test
	public void weibosRequestGetsItsResponseWithTheChosenImage() throws Exception {
		Intent fromWeibo = new Intent("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY")
				.putExtra("weibo_transaction", "wb-9").putExtra("weibo_packageName", "com.sina.weibo");
		assertEquals(StartFromSinaActivity.class.getName(),
				app.getPackageManager().resolveActivity(fromWeibo, 0).activityInfo.name);
		StartFromSinaActivity entry = Robolectric.buildActivity(StartFromSinaActivity.class, fromWeibo).setup().get();
		assertTrue(ShareUtil.sinaMode);
		assertFalse(entry.isFinishing());

		TemplateInfoChatActivity template = StartForGetContentActivityTest.chooseTemplate(shadowOf(entry).getNextStartedActivity());
		MainActivity main = StartForGetContentActivityTest.main;
		main.findViewById(R.id.genernicScrollableGridWidget_sort_enable4).performClick();
		Intent search = shadowOf(main).getNextStartedActivity();
		template.findViewById(2130837759).performClick();
		assertTrue(template.isFinishing());
		// the template's result goes up through the search screen to the main screen
		shadowOf(main).receiveResult(search, Activity.RESULT_OK, null);
		assertTrue(main.isFinishing());
		assertEquals("wb-9", IWeiboAPI.lastResponse.transaction);
		assertEquals("com.sina.weibo", IWeiboAPI.lastResponse.reqPackageName);
		assertTrue(IWeiboAPI.lastResponse.multiMessage.imageObject.imagePath.length() > 0);
	}

	@Test
	public void aLaunchWithNoActionClosesAtOnce() {
		StartFromSinaActivity entry = Robolectric.buildActivity(StartFromSinaActivity.class, new Intent()).setup().get();
		assertTrue(entry.isFinishing());
	}
}
