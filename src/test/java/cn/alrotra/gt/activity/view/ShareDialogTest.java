package cn.alrotra.gt.activity.view;

import static org.junit.Assert.assertEquals;

import android.util.SparseArray;

import cn.alrotra.gt.config.ShareUtil;
import cn.alrotra.gt.data.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

	private static String order(AppPreferences settings) {
		SparseArray items = ShareDialog.buildShareItems(settings);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < items.size(); i++) {
			names.append(((ShareItem) items.get(i)).shareName.replace("btn_share_to_", "")).append(' ');
		}
		return names.toString().trim();
	}

	@Test
	public void targetsComeInOrderOfPastUseWithTheModesTargetsFirst() {
		AppPreferences settings = new AppPreferences(RuntimeEnvironment.getApplication());
		ShareUtil.sinaFlag = ShareUtil.embedFlag = false;
		assertEquals("weixin friends sina tencent renren qzone douban more", order(settings));

		settings.incShareDoubanCount();
		settings.incShareDoubanCount();
		settings.incShareOtherCount();
		assertEquals("douban more weixin friends sina tencent renren qzone", order(settings));

		// Started by WeChat: WeChat's two targets lead; by Sina: Sina leads.
		ShareUtil.sinaFlag = true;
		assertEquals("weixin friends douban more sina tencent renren qzone", order(settings));
		ShareUtil.sinaFlag = false;
		ShareUtil.embedFlag = true;
		assertEquals("sina douban more weixin friends tencent renren qzone", order(settings));
		ShareUtil.embedFlag = false;
	}
}
