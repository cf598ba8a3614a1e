/*
 * Tests the share dialog: the order of share targets built from the stored use counts and the
 * static WeChat and Sina mode flags, and that a grid cell reused for another position shows and
 * reports that position's target. Settings and mode flags are set before each build, and the flags
 * are put back to false so other tests see the default order.
 */
package cn.alrotra.gt.activity.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.widget.GridView;

import cn.alrotra.gt.R;
import cn.alrotra.gt.config.ShareUtil;
import cn.alrotra.gt.data.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

	/**
	 * Builds the share items from these settings and joins their names in list order, with the
	 * "btn_share_to_" prefix removed, so "btn_share_to_weixin" reads as "weixin".
	 */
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
		// The mode flags are static and shared across tests, so both are cleared before the first
		// expected order.
		ShareUtil.weChatMode = ShareUtil.sinaMode = false;
		assertEquals("weixin friends sina tencent renren qzone douban more", order(settings));

		// Douban is used twice and "more" once, so they move to the front by count (douban 2, more
		// 1). The unused targets keep their default order behind them.
		settings.incShareDoubanCount();
		settings.incShareDoubanCount();
		settings.incShareOtherCount();
		assertEquals("douban more weixin friends sina tencent renren qzone", order(settings));

		// Started by WeChat: WeChat's two targets lead; by Sina: Sina leads.
		ShareUtil.weChatMode = true;
		// In WeChat mode, weixin and friends lead and the count order follows. The Sina case below
		// puts sina first in the same way.
		assertEquals("weixin friends douban more sina tencent renren qzone", order(settings));
		ShareUtil.weChatMode = false;
		ShareUtil.sinaMode = true;
		assertEquals("sina douban more weixin friends tencent renren qzone", order(settings));
		ShareUtil.sinaMode = false;
	}

	@Test
	public void aRecycledButtonShowsAndSendsItsOwnTarget() {
		ShareDialog dialog = new ShareDialog(Robolectric.buildActivity(Activity.class).setup().get());
		final List<String> picked = new ArrayList<String>();
		dialog.clickListener = picked::add;
		dialog.show();
		GridView grid = (GridView) dialog.findViewById(R.id.shareSelector);
		// The cell built for position 0 is passed back as the reused view for position 1. This
		// checks that the adapter rebinds the background and click target instead of keeping
		// position 0's.
		View button = grid.getAdapter().getView(1, grid.getAdapter().getView(0, null, grid), grid).findViewById(R.id.shareButton);
		assertEquals(dialog.iconResources.get(dialog.buttonNames.get(1)), shadowOf(button.getBackground()).getCreatedFromResId());
		button.performClick();
		assertEquals(dialog.buttonNames.get(1), picked.get(0));
	}
}
