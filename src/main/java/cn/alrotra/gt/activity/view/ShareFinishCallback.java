/*
 * Once sharing reports completion, sends the image at the activity's tempPath with the listener's
 * shareText through ShareUtil.sendWeiboImage, passing the activity as both of its first two
 * arguments.
 */
package cn.alrotra.gt.activity.view;

import cn.alrotra.gt.config.ShareCallback;
import cn.alrotra.gt.config.ShareUtil;

final class ShareFinishCallback implements ShareCallback {

    final TemplateShareListener parent;

    ShareFinishCallback(TemplateShareListener parent) {
        this.parent = parent;
    }

    @Override
    public void onShareComplete() {
        ShareUtil.sendWeiboImage(parent.activity, parent.activity, parent.activity.tempPath, parent.shareText);
    }

}
