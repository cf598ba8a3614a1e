/*
 * Click handler that, on every tap, calls WeChatFollower.openWeChatAccount with the AboutActivity
 * it was built with.
 */
package cn.alrotra.gt.activity;

import android.view.View;

import cn.alrotra.gt.wechat.WeChatFollower;

final class AboutShareClickListener implements View.OnClickListener {
    final AboutActivity activity;

    @Override
    public final void onClick(View v) {
        WeChatFollower.openWeChatAccount(this.activity);
    }

    AboutShareClickListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }
}
