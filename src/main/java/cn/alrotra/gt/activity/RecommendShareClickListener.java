/*
 * Builds and shows the share dialog of RecommendActivity, storing it in activity.shareDialog so
 * that field holds the dialog shown last.
 */
package cn.alrotra.gt.activity;

import android.view.View;

import cn.alrotra.gt.activity.view.ShareDialog;
import cn.alrotra.gt.config.ShareUtil;

/**
 * Builds a fresh share dialog on each click and shows it.
 */
final class RecommendShareClickListener implements View.OnClickListener {
    final RecommendActivity activity;

    RecommendShareClickListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // The recommend button cannot be clicked while the dialog is being built.
        activity.recommendButton.setClickable(false);
        activity.shareDialog = new ShareDialog(activity);
        // Every choice in the dialog goes to activity.shareListener.
        activity.shareDialog.setClickListener(activity.shareListener);
        int supportVersion = Integer.parseInt("21020001", 16);
        // Below this threshold, the dialog uses a list without its first default button.
        boolean isWxInstalled = activity.wxApi.getWXAppSupportAPI() >= supportVersion;
        if (!isWxInstalled) {
            activity.shareDialog.setItemsSource(new HiddenShareItemsProvider(this));
        }

        // With sinaMode set, the extra items put the Sina button first.
        if (ShareUtil.sinaMode) {
            activity.shareDialog.setExtraItemsSource(new SinaFirstShareProvider(this));
        }
        activity.shareDialog.show();
        // Enabled again once show() returns, so the button is blocked only while this method runs.
        activity.recommendButton.setClickable(true);
    }
}
