/*
 * Routes a share dialog button name to a share channel for the recommend screen. onClick first
 * loads the share_text string into shareTitle. It then sends that title to WeChat through the
 * activity's wxApi, to named platforms through ShareUtil.openWeiboShare with a freshly written
 * icon picture, or to other apps through ShareUtil.shareText. Some branches also increment a
 * dataHelper counter.
 */
package cn.alrotra.gt.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.widget.Toast;

import java.io.File;

import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.view.ShareSelectionListener;
import cn.alrotra.gt.config.ShareUtil;
import cn.alrotra.gt.data.AppPreferences;
import cn.alrotra.gt.data.BitmapCache;
import cn.alrotra.gt.data.ResourcePaths;

final class SharePlatformClickListener implements ShareSelectionListener {
    final RecommendActivity activity;

    /**
     * Set at the start of each onClick and read by sendToWeChat and shareWithPlatform; it stays
     * null until the first click.
     */
    private String shareTitle;

    SharePlatformClickListener(RecommendActivity activity) {
        this.activity = activity;
    }

    /**
     * Writes the app icon as a JPEG to a new timestamp path on every call. Callers check that the
     * file exists, because the write can leave no file, and without a card there is no path.
     */
    private String getSharePicturePath() {
        String filePath = ResourcePaths.timestampFile();
        Bitmap bitmap =
                BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.icon);
        BitmapCache.saveJpeg(bitmap, filePath);
        return filePath;
    }

    /**
     * Sends shareTitle with a new icon picture to the named platform. If the picture file is
     * missing, only a toast that the storage card is out is shown, and nothing is shared.
     */
    private void shareWithPlatform(String platformName) {
        String filePath = getSharePicturePath();
        if (filePath == null || !new File(filePath).exists()) {
            Toast.makeText(
                            activity.getApplicationContext(),
                            "存储卡已拔出，图片读取错误",
                            Toast.LENGTH_SHORT)
                    .show();
        } else {
            ShareUtil.openWeiboShare(
                    activity, platformName, filePath, shareTitle);
        }
    }

    /**
     * Returns true only when a send call reports success. A missing WeChat app or unsupported API
     * shows a toast and returns false without sending. inFriends is passed unchanged to either
     * send variant.
     */
    private boolean sendToWeChat(boolean inFriends) {
        boolean shared = false;
        if (!activity.wxApi.isWXAppInstalled()) {
            Toast.makeText(
                            activity.getApplicationContext(),
                            R.string.weixin_uninstall,
                            Toast.LENGTH_SHORT)
                    .show();
        } else if (!activity.wxApi.isWXAppSupportAPI()) {
            Toast.makeText(
                            activity.getApplicationContext(),
                            R.string.weixin_support,
                            Toast.LENGTH_SHORT)
                    .show();
        } else {
            // weChatMode only selects the send variant; both get the same title and target.
            if (ShareUtil.weChatMode) {
                shared = ShareUtil.sendWxTextOption(
                        activity.wxApi, shareTitle, inFriends);
            } else {
                shared = ShareUtil.sendWxText(activity.wxApi, shareTitle, inFriends);
            }
        }
        return shared;
    }

    @Override
    public final void onClick(String buttonName) {
        shareTitle = activity.getResources().getString(R.string.share_text);
        // The friends counter is incremented after every click, even when WeChat is missing.
        if ("btn_share_to_friends".equals(buttonName)) {
            sendToWeChat(true);
            activity.dataHelper.incShareFriendCount();
        } else if ("btn_share_to_weixin".equals(buttonName)) {
            boolean isSuccess = sendToWeChat(false);
            // The WeChat counter is also incremented after every click; only a successful send can
            // play the send sound.
            activity.dataHelper.incShareWxCount();
            if (isSuccess) {
                AppPreferences settings = new AppPreferences(activity);
                // The sound plays when isBlendSoundOff returns true, and the player releases
                // itself when playback completes.
                if (settings.isBlendSoundOff()) {
                    final MediaPlayer mediaPlayer =
                            MediaPlayer.create(activity, R.raw.voice_send);
                    mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                    mediaPlayer.start();
                }
            }
            // With weChatMode on and plainMode off, this screen and ShareUtil.mainActivity both
            // close, whether or not the send worked.
            if (!ShareUtil.plainMode && ShareUtil.weChatMode) {
                this.activity.finish();
                ShareUtil.mainActivity.finish();
                System.gc();
            }
        } else if ("btn_share_to_sina".equals(buttonName)) {
            // With sinaMode set, Sina goes through sendWeiboText; only that success path counts
            // the share and closes both screens.
            if (ShareUtil.sinaMode) {
                String path = getSharePicturePath();
                if (path == null || !new File(path).exists()) {
                    Toast.makeText(
                                    activity.getApplicationContext(),
                                    "存储卡已拔出，图片读取错误",
                                    Toast.LENGTH_SHORT)
                            .show();
                } else {
                    ShareUtil.sendWeiboText(
                            activity, activity, shareTitle, path);
                    activity.dataHelper.incShareSinaCount();
                    activity.finish();
                    ShareUtil.mainActivity.finish();
                    System.gc();
                }
            } else {
                // Without sinaMode, Sina goes through the platform path, which increments no
                // counter.
                shareWithPlatform("SinaWeibo");
            }
        } else if ("btn_share_to_tencent".equals(buttonName)) {
            // Tencent, Renren, QZone and Douban all go through the same platform path and
            // increment no counter.
            shareWithPlatform("TencentWeibo");
        } else if ("btn_share_to_renren".equals(buttonName)) {
            shareWithPlatform("Renren");
        } else if ("btn_share_to_qzone".equals(buttonName)) {
            shareWithPlatform("QZone");
        } else if ("btn_share_to_douban".equals(buttonName)) {
            shareWithPlatform("Douban");
        } else if ("btn_share_to_more".equals(buttonName)) {
            // The "more" button shares text without a picture. Unknown button names match no
            // branch and only leave shareTitle set.
            ShareUtil.shareText(activity, shareTitle);
            activity.dataHelper.incShareOtherCount();
        }
    }
}
