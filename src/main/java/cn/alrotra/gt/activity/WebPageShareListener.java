/*
 * Acts on the share target picked on WebPageInfoActivity, sharing the page as a link with its
 * title, content and rewritten URL. The two chat tags go through sendToWeChat with a compressed
 * small image, and "more" shares plain text. btn_share_to_sina either sends the page with the
 * compressed big image and closes the screens, or goes to shareToPlatform like the other platform
 * tags. Store counters change for chat, direct-sina and "more" shares, and no stats events are
 * tracked here.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.widget.Toast;

import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.view.ShareSelectionListener;
import cn.alrotra.gt.config.ShareUtil;
import cn.alrotra.gt.data.AppPreferences;
import cn.alrotra.gt.data.BitmapCache;

import java.io.File;

final class WebPageShareListener implements ShareSelectionListener {
    WebPageShareListener(WebPageInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Passes the big image path, content, title and rewritten URL unchanged. This path makes no
     * file check and updates no counter.
     */
    private void shareToPlatform(String service) {
        ShareUtil.openWeiboAtlasShare(this.activity, service, this.activity.bigImagePath, this.activity.content, this.activity.title, this.activity.rewrittenUrl);
    }

    /**
     * Returns false after a toast when the app is missing or its API is unsupported. Otherwise it
     * returns what the chosen ShareUtil send returns.
     */
    private boolean sendToWeChat(boolean isTimeline) {
        boolean result;
        byte[] bytes = null;
        if (!this.activity.wxApi.isWXAppInstalled()) {
            Toast.makeText(this.activity.getApplicationContext(), R.string.weixin_uninstall, Toast.LENGTH_SHORT).show();
            return false;
        } else if (!this.activity.wxApi.isWXAppSupportAPI()) {
            Toast.makeText(this.activity.getApplicationContext(), R.string.weixin_support, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            try {
                // If compression fails, bytes stays null and the send still runs with null bytes.
                bytes = BitmapCache.getCompressedBytes(this.activity.smallImagePath);
            } catch (Exception e) {
            }
            // ShareUtil.weChatMode picks which of the two send calls is used. Both get the same
            // arguments.
            if (ShareUtil.weChatMode) {
                result = ShareUtil.sendWxWebpageOption(this.activity.wxApi, bytes, isTimeline, this.activity.title, this.activity.content, this.activity.rewrittenUrl);
            } else {
                result = ShareUtil.sendWxWebpage(this.activity.wxApi, bytes, isTimeline, this.activity.title, this.activity.content, this.activity.rewrittenUrl);
            }
            return result;
        }
    }

    public final void onClick(String tag) {
        boolean playSound = true;
        if ("btn_share_to_friends".equals(tag)) {
            // The result is ignored, so the friends counter rises even when sendToWeChat returns
            // false.
            sendToWeChat(true);
            this.activity.store.incShareFriendCount();
        } else if ("btn_share_to_weixin".equals(tag)) {
            boolean sent = sendToWeChat(false);
            this.activity.store.incShareWxCount();
            // The setting is read from a fresh AppPreferences rather than the store. The sound
            // plays only when the send succeeded and isBlendSoundOff() returns true.
            if (!sent || !new AppPreferences(this.activity).isBlendSoundOff()) {
                playSound = false;
            }
            if (playSound) {
                MediaPlayer mp = MediaPlayer.create(this.activity, R.raw.deal_pack_chocolate);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
            }
            // With plainMode off and weChatMode on, both this activity and ShareUtil.mainActivity
            // close with RESULT_OK.
            if (!ShareUtil.plainMode && ShareUtil.weChatMode) {
                this.activity.setResult(Activity.RESULT_OK);
                this.activity.finish();
                ShareUtil.mainActivity.finish();
                System.gc();
            }
        } else if ("btn_share_to_sina".equals(tag)) {
            if (ShareUtil.sinaMode) {
                // The big image file must exist (its path is null with no card). Otherwise a toast
                // is shown and nothing is sent, counted or closed.
                if (this.activity.bigImagePath == null || !new File(this.activity.bigImagePath).exists()) {
                    Toast.makeText(this.activity.getApplicationContext(), "存储卡已拔出，图片读取错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                // sendWeiboWebpage gets the compressed big image and an empty second text. After
                // it, the counter rises and both activities close with RESULT_OK.
                ShareUtil.sendWeiboWebpage(this.activity, this.activity, this.activity.title, "", BitmapCache.getCompressedBytes(this.activity.bigImagePath), this.activity.rewrittenUrl, this.activity.content);
                this.activity.store.incShareSinaCount();
                this.activity.setResult(Activity.RESULT_OK);
                this.activity.finish();
                ShareUtil.mainActivity.finish();
                System.gc();
                return;
            }
            // Without sinaMode, Sina goes through the same path as the other platforms, with no
            // file check.
            shareToPlatform("SinaWeibo");
        } else if ("btn_share_to_tencent".equals(tag)) {
            shareToPlatform("TencentWeibo");
        } else if ("btn_share_to_renren".equals(tag)) {
            shareToPlatform("Renren");
        } else if ("btn_share_to_qzone".equals(tag)) {
            shareToPlatform("QZone");
        } else if ("btn_share_to_douban".equals(tag)) {
            shareToPlatform("Douban");
        } else if ("btn_share_to_more".equals(tag)) {
            // Title and rewritten URL are joined with no separator, so "News" and "/p/1" give
            // "News/p/1".
            ShareUtil.shareText(this.activity, this.activity.title.concat(this.activity.rewrittenUrl));
            this.activity.store.incShareOtherCount();
        }
    }

    private final WebPageInfoActivity activity;
}
