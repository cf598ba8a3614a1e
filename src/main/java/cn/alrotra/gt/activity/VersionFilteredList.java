/*
 * Supplies the share item list, dropping its first entry when the WeChat API level reported by
 * wxApi is below the constant parsed from hex.
 */
package cn.alrotra.gt.activity;

import java.util.List;

import cn.alrotra.gt.activity.view.ShareItemsSource;

final class VersionFilteredList implements ShareItemsSource {


	final WebPageInfoActivity activity;
	final List list;

	VersionFilteredList(WebPageInfoActivity activity, List list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public final List getItems() {
		int wxTimelineSupported = Integer.parseInt("21020001", 16);
		boolean timelineSupported = (this.activity.wxApi.getWXAppSupportAPI() >= wxTimelineSupported);
		if (!timelineSupported) {
			// The removal changes the passed list, so each call made while unsupported drops one
			// more item.
			list.remove(0);
		}
		return list;
	}

}
