package cn.alrotra.gt.activity;

import java.util.List;

import cn.alrotra.gt.activity.view.ExtraShareItemsSource;

final class ShareOrderProvider implements ExtraShareItemsSource {

	final WebPageInfoActivity activity;

	ShareOrderProvider(WebPageInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final List getExtraItems() {
		List items = this.activity.shareDialog.getButtonNames();
		// Shifts the items before "btn_share_to_sina" one place right and puts sina first, e.g.
		// [a, b, sina, c] becomes [sina, a, b, c]. If sina is absent, the list stays as it is.
		int indexSina = items.indexOf("btn_share_to_sina");
		// 只针对新浪处理
		for (int idx = indexSina; idx > 0; idx--) {
			items.set(idx, items.get(idx - 1));
		}
		// 新浪在第一位
		if (indexSina >= 0) {
			items.set(0, "btn_share_to_sina");
		}
		return items;
	}

}
