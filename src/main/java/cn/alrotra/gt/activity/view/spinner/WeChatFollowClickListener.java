/*
 * Opens the WeChat account through WeChatFollower, using the activity of the RightFragment given
 * at construction, each time the clicked view is tapped.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.view.View;

import cn.alrotra.gt.wechat.WeChatFollower;

final class WeChatFollowClickListener implements android.view.View.OnClickListener {
    final RightFragment fragment;

    WeChatFollowClickListener(RightFragment rightfragment) {
        super();
        fragment = rightfragment;
    }

    public final void onClick(View view) {
        WeChatFollower.openWeChatAccount(fragment.activity);
    }
}
