/*
 * Click handler that closes an open side menu, checking the left one before the right. When
 * neither is open, it starts SearchActivity for a result with request code 16.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.content.Intent;
import android.view.View;

import cn.alrotra.gt.activity.SearchActivity;

import com.tencent.stat.StatService;

final class SearchClickListener implements View.OnClickListener {
	final CenterFragment fragment;

	SearchClickListener(CenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.activity.isLeftMenuShowing()) {
			fragment.activity.hideLeftMenu();
		} else if (fragment.activity.isRightMenuShowing()) {
			fragment.activity.hideRightMenu();
		} else {
			final Intent intent = new Intent(fragment.activity, SearchActivity.class);
			// The extras select search mode 1 and ask the search screen to show its type selector
			// and hot words.
			intent.putExtra("search_mode", 1);
			intent.putExtra("show_type_select", true);
			intent.putExtra("show_hot_words", true);
			fragment.activity.startActivityForResult(intent, 16);
			// The custom event is reported to Tencent StatService only when the search screen is
			// actually launched.
			StatService.trackCustomEvent(fragment.activity, "search_main_300");
		}
	}
}
