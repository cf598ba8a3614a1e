/*
 * Acts on the share target picked in DealMainActivity's share dialog. onClick first derives a
 * local key from BitmapCache's current path, then branches on the button tag. The two chat tags go
 * through sendToWeChat, and "more" opens a generic share intent. btn_share_to_sina either sends
 * directly and closes the screens or, like the other platform tags, falls back to
 * shareFileToPlatform. Chat, direct-sina and "more" shares update the store counters and
 * StatReporter, and every call that does not return early ends with one StatService event.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.Toast;

import com.tencent.stat.StatService;

import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.view.ShareSelectionListener;
import cn.alrotra.gt.config.ShareUtil;
import cn.alrotra.gt.data.BitmapCache;
import cn.alrotra.gt.data.FileUtils;
import cn.alrotra.gt.data.StatReporter;

import java.io.File;

final class DealMainShareListener implements ShareSelectionListener {
    DealMainShareListener(DealMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Serves the platform tags, and btn_share_to_sina when sinaMode is off. It checks the image
     * file first and shows a toast instead of sharing when the file is gone. These shares update
     * no counters and send no StatReporter report.
     */
    private void shareFileToPlatform(String platform) {
        if (new File(this.activity.imagePath).exists()) {
            ShareUtil.openWeiboShareWithIds(this.activity, platform, this.activity.imagePath, null, this.localKey, "", this.activity.sourceId, this.activity.sourceType);
        } else {
            Toast.makeText(this.activity.getApplicationContext(), "存储卡已拔出，图片读取错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns false after a toast when the app is missing or its API is unsupported, checked in
     * that order. Otherwise it returns what the ShareUtil send returns, with ShareUtil.weChatMode
     * picking the option variant and both getting the cached thumbnail bytes.
     */
    private boolean sendToWeChat(String path, boolean isTimeline) {
        boolean result;
        if (!this.activity.wxApi.isWXAppInstalled()) {
            Toast.makeText(this.activity.getApplicationContext(), R.string.weixin_uninstall, Toast.LENGTH_SHORT).show();
            return false;
        } else if (!this.activity.wxApi.isWXAppSupportAPI()) {
            Toast.makeText(this.activity.getApplicationContext(), R.string.weixin_support, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            if (ShareUtil.weChatMode) {
                result = ShareUtil.sendWxImageOption(this.activity.wxApi, path, BitmapCache.getThumbnailBytes(), isTimeline, this.localKey);
            } else {
                result = ShareUtil.sendWxImage(this.activity.wxApi, path, BitmapCache.getThumbnailBytes(), isTimeline, this.localKey);
            }
            return result;
        }
    }

    public final void onClick(String tag) {
        this.currentPath = BitmapCache.getCurrentPath();
        this.currentFileName = FileUtils.getFileName(this.currentPath);
        // For example, a file name of "a.jpg" gives the key "local_a.jpg". The key is recomputed
        // on every click and passed to each share call.
        this.localKey = "local_" + this.currentFileName;
        if ("btn_share_to_friends".equals(tag)) {
            // The friends tag ignores the send result, so the counter and report run even when
            // sendToWeChat returns false.
            sendToWeChat(this.activity.imagePath, true);
            this.activity.store.incShareFriendCount();
            StatReporter.reportTagDetail(this.activity, "", this.activity.sourceId, this.activity.sourceType, "1");
        } else if ("btn_share_to_weixin".equals(tag)) {
            boolean isSuccess = sendToWeChat(this.activity.imagePath, false);
            this.activity.store.incShareWxCount();
            StatReporter.reportTagDetail(this.activity, "", this.activity.sourceId, this.activity.sourceType, "1");
            // The sound plays only after a successful send and when store.isBlendSoundOff()
            // returns true. The player releases itself on completion.
            if (isSuccess && this.activity.store.isBlendSoundOff()) {
                MediaPlayer mp = MediaPlayer.create(this.activity, R.raw.deal_pack_chocolate);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
            }
            // With plainMode off and weChatMode on, the cache is cleared and both activities close,
            // with is_send set to true.
            if (!ShareUtil.plainMode && ShareUtil.weChatMode) {
                Intent resultData = new Intent();
                resultData.putExtra("is_send", true);
                this.activity.setResult(Activity.RESULT_OK, resultData);
                BitmapCache.clearAll();
                this.activity.finish();
                ShareUtil.mainActivity.finish();
                System.gc();
            }
        } else if ("btn_share_to_sina".equals(tag)) {
            if (ShareUtil.sinaMode) {
                File bigImageFile = new File(this.activity.imagePath);
                // A missing file returns here, so nothing is counted or reported and the closing
                // StatService event is skipped.
                if (!bigImageFile.exists()) {
                    Toast.makeText(this.activity.getApplicationContext(), "存储卡已拔出，图片读取错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                ShareUtil.sendWeiboImage(this.activity, this.activity, this.activity.imagePath, this.localKey);
                this.activity.store.incShareSinaCount();
                StatReporter.reportTagDetail(this.activity, "", this.activity.sourceId, this.activity.sourceType, "3");
                BitmapCache.clearAll();
                // The is_send extra is added only when returnResult is set. Either way the result
                // is RESULT_OK, and the bitmap cache is already cleared.
                if (this.activity.returnResult) {
                    Intent resultData2 = new Intent();
                    resultData2.putExtra("is_send", true);
                    this.activity.setResult(Activity.RESULT_OK, resultData2);
                } else {
                    this.activity.setResult(Activity.RESULT_OK);
                }
                this.activity.finish();
                ShareUtil.mainActivity.finish();
                System.gc();
            } else {
                shareFileToPlatform("SinaWeibo");
            }
        } else if ("btn_share_to_tencent".equals(tag)) {
            shareFileToPlatform("TencentWeibo");
        } else if ("btn_share_to_renren".equals(tag)) {
            shareFileToPlatform("Renren");
        } else if ("btn_share_to_qzone".equals(tag)) {
            shareFileToPlatform("QZone");
        } else if ("btn_share_to_douban".equals(tag)) {
            shareFileToPlatform("Douban");
        } else if ("btn_share_to_more".equals(tag)) {
            ShareUtil.shareImageIntent(this.activity, Uri.fromFile(new File(this.activity.imagePath)), this.localKey);
            this.activity.store.incShareOtherCount();
            StatReporter.reportTagDetail(this.activity, "", this.activity.sourceId, this.activity.sourceType, "0");
        }
        // This is reached for every tag, unknown ones included, unless the sina branch returned
        // early.
        StatService.trackCustomEvent(this.activity, "deal_main_share_300");
    }

    private final DealMainActivity activity;
    private String currentPath;
    private String currentFileName;
    private String localKey;
}
