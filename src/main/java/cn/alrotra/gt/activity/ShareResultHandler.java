package cn.alrotra.gt.activity;

import cn.alrotra.gt.config.ShareCallback;
import cn.alrotra.gt.config.ShareUtil;

/**
 * When a share completes, sends the image to Weibo with the listener's activity, its image path
 * and the image name captured at click time.
 */
final class ShareResultHandler implements ShareCallback {

	final ShareListener shareListener;

	ShareResultHandler(ShareListener shareListener) {
		this.shareListener = shareListener;
	}

	@Override
	public void onShareComplete() {
		ShareUtil.sendWeiboImage(shareListener.activity, shareListener.activity,
				shareListener.activity.imagePath, shareListener.imageName);
	}

}
