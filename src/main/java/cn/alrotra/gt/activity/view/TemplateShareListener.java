/*
 * Handles a tap on a share button by its tag, first refreshing shareText from the activity. WeChat
 * friends and moments go through sendToWeChat. Sina either hands off to ShareFinishCallback and
 * closes the activity, or shares directly. The other named platforms go through shareToPlatform,
 * and "more" opens the system share sheet. Every path reads the temp image path, text, template id
 * and hid from TemplateInfoActivity, and most bump a share counter in activity.store and report
 * stats. A tag that matches no branch does nothing beyond refreshing shareText.
 */
package cn.alrotra.gt.activity.view;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.Toast;

import cn.alrotra.gt.R;
import cn.alrotra.gt.config.ShareUtil;
import cn.alrotra.gt.data.BitmapCache;
import cn.alrotra.gt.data.StatReporter;

import com.tencent.stat.StatService;

import java.io.File;

import org.json.JSONObject;

/**
 * 响应多平台分享
 */
final class TemplateShareListener implements ShareSelectionListener {

    /**
     * The activity whose WeChat API, temp image, stats fields and result this listener reads and
     * sets.
     */
    final TemplateInfoActivity activity;
    /**
     * Refreshed on every tap from getSharePath(); ShareFinishCallback reads it later, after the
     * activity may have finished.
     */
    String shareText;

    /**
     * Holds the activity directly, so the activity stays reachable for as long as this listener is
     * kept, including through ShareUtil.callback.
     */
    TemplateShareListener(TemplateInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Sends the image at tempPath to WeChat. Returns true only when the plain image branch ran and
     * ShareUtil reported success; emoji sends and every early exit return false.
     */
    private boolean sendToWeChat(boolean isMoment) {
        boolean result = false;
        // WeChat being installed (a()) and supporting the API (b()) are checked before compressing,
        // so a missing or unsupported client costs no image work.
        if (!activity.wxApi.isWXAppInstalled()) {
            Toast.makeText(activity.getApplicationContext(), R.string.no_wx,
                    Toast.LENGTH_SHORT).show();
            return result;
        }
        if (!activity.wxApi.isWXAppSupportAPI()) {
            Toast.makeText(activity.getApplicationContext(), R.string.no_wx_support,
                    Toast.LENGTH_SHORT).show();
            return result;
        }
        byte[] buffer = BitmapCache.getCompressedBytes(activity.tempPath);
        // Null means compression failed; the user gets a toast and nothing is sent.
        if(buffer==null){
            Toast.makeText(activity, "图片生成失败，请保证手机有足够的运行空间.", Toast.LENGTH_SHORT).show();
            return result;
        }
        // weChatMode picks the Option/Session variants; sendAsEmoji (set by the GIF screen) picks an
        // emoji send over an image send.
        if (ShareUtil.weChatMode) {
            if (activity.sendAsEmoji) {
                ShareUtil.sendWxEmojiSession(activity.wxApi, activity.tempPath,
                        buffer, shareText);
            } else {
                result = ShareUtil.sendWxImageOption(activity.wxApi,
                        activity.tempPath, buffer, isMoment, shareText);
            }
        } else {
            if (activity.sendAsEmoji) {
                ShareUtil.sendWxEmoji(activity.wxApi, activity.tempPath, buffer,
                        shareText);
            } else {
                result = ShareUtil.sendWxImage(activity.wxApi, activity.tempPath, buffer,
                        isMoment, shareText);
            }
        }
        return result;
    }

    /**
     * Shares the temp image to the named platform, stopping with a toast when the file no longer
     * exists.
     */
    private void shareToPlatform(String weiboType) {
        if (!new File(activity.tempPath).exists()) {
            Toast.makeText(activity.getApplicationContext(), "存储卡已拔出，图片读取错误",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Example: cachedText {"extContent":"a","extUrl":"b"} gives the body "a\nb". A missing key
        // adds an empty string through optString, so the newline is still there.
        StringBuilder builder = new StringBuilder();
        // cachedText is JSON; extContent and extUrl are joined by a newline as the body. If the
        // text does not parse, the body stays empty and sharing still goes ahead.
        if (activity.cachedText != null && activity.cachedText.length() > 0) {
            try {
                JSONObject json = new JSONObject(activity.cachedText);
                String html = json.optString("extContent");
                builder.append(html);
                builder.append("\n");
                builder.append(json.optString("extUrl"));
            } catch (Exception e) {
            }
        }
        // The body goes along with shareText, the activity's text, and the template id and hid as
        // strings; weiboType picks the platform.
        ShareUtil.openWeiboShareWithIds(activity, weiboType,
                activity.tempPath, builder.toString(), shareText,
                activity.text, String.valueOf(activity.templateId),
                String.valueOf(activity.hid));
        builder.setLength(0);
    }

    @Override
    public void onClick(String tag) {
        // Every branch below, including the ones that finish the activity, uses this value.
        shareText = activity.getSharePath();
        if ("btn_share_to_friends".equals(tag)) {
            // The send result is not used for moments: no sound and no finish.
            sendToWeChat(true);
            // The friends counter and stats are recorded even when sendToWeChat stopped early with
            // a toast.
            activity.store.incShareFriendCount();
            // The last argument is the channel code in the stats: "1" friends, "2" WeChat, "3"
            // Sina, "0" more.
            StatReporter.reportTagDetail(activity, activity.text,
                    String.valueOf(activity.templateId),
                    String.valueOf(activity.hid), "1");
            StatService.trackCustomEvent(activity, "template_info_share_friends_300");
            return;
        }
        if ("btn_share_to_weixin".equals(tag)) {
            // Same call as for friends, but with isMoment false; here the result is kept to decide
            // on the sound.
            boolean sent = sendToWeChat(false);
            // Counted and reported whether or not the send succeeded.
            activity.store.incShareWxCount();
            StatReporter.reportTagDetail(activity, activity.text,
                    String.valueOf(activity.templateId),
                    String.valueOf(activity.hid), "2");
            StatService.trackCustomEvent(activity, "template_info_share_wx_300");
            // The sound plays only after a reported successful send with sound enabled.
            if (sent && activity.store.isBlendSoundOff()) {
                // A new player is made for each successful send; it releases itself when playback
                // completes, so no reference is kept.
                MediaPlayer mp = MediaPlayer.create(activity, R.raw.focus4);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
            }

            // With weChatMode set, the screen closes after sending; callers from favourites also get
            // is_send=true.
            if (ShareUtil.weChatMode) {
                // Static flag on ShareUtil, set here and in the Sina branch whenever the screen
                // closes after a share.
                ShareUtil.sharedToCaller = true;
                if (activity.fromFav) {
                    Intent intent = new Intent();
                    intent.putExtra("is_send", true);
                    activity.setResult(Activity.RESULT_OK, intent);
                } else {
                    activity.setResult(Activity.RESULT_OK);
                }
                activity.finish();
                // A garbage collection is requested right after finishing; the runtime may ignore
                // it.
                System.gc();
            }
            return;
        }
        if ("btn_share_to_sina".equals(tag)) {
            // The Sina event is tracked before the mode check, so it is recorded on both paths,
            // even when the file is missing.
            StatService.trackCustomEvent(activity, "template_info_share_sina_300");
            // With sinaMode set, the callback is registered and the activity finishes; Weibo
            // sharing then opens from ShareFinishCallback.
            if (ShareUtil.sinaMode) {
                // This branch checks the file itself because it never reaches shareToPlatform. On
                // a missing file nothing is counted, reported or finished.
                if (!new File(activity.tempPath).exists()) {
                    Toast.makeText(activity.getApplicationContext(),
                            "存储卡已拔出，图片读取错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                StatReporter.reportTagDetail(activity, activity.text,
                        String.valueOf(activity.templateId),
                        String.valueOf(activity.hid), "3");
                // Set before finish(), because the callback later reads this listener's activity
                // and shareText.
                ShareUtil.callback = new ShareFinishCallback(this);
                activity.store.incShareSinaCount();
                ShareUtil.sharedToCaller = true;
                if (activity.fromFav) {
                    Intent intent = new Intent();
                    intent.putExtra("is_send", true);
                    activity.setResult(Activity.RESULT_OK, intent);
                } else {
                    activity.setResult(Activity.RESULT_OK);
                }
                activity.finish();
                System.gc();
            } else {
                // Without sinaMode, neither the Sina counter nor the stats channel "3" is
                // recorded; only the custom event above is.
                shareToPlatform("SinaWeibo");
            }
            return;
        }
        if ("btn_share_to_tencent".equals(tag)) {
            // The stats event is tracked even when shareToPlatform stops on a missing file.
            shareToPlatform("TencentWeibo");
            StatService.trackCustomEvent(activity, "template_info_share_tencent_weibo_300");
            return;
        }
        if ("btn_share_to_renren".equals(tag)) {
            shareToPlatform("Renren");
            StatService.trackCustomEvent(activity, "template_info_share_renren_300");
            return;
        }
        if ("btn_share_to_qzone".equals(tag)) {
            shareToPlatform("QZone");
            StatService.trackCustomEvent(activity, "template_info_share_qzone_300");
            return;
        }
        if ("btn_share_to_douban".equals(tag)) {
            shareToPlatform("Douban");
            StatService.trackCustomEvent(activity, "template_info_share_douban_300");
            return;
        }
        if ("btn_share_to_more".equals(tag)) {
            // No existence check here; the file Uri goes straight to the system share intent.
            File file = new File(activity.tempPath);
            // Uri.fromFile builds a file-scheme uri straight from the path.
            Uri uri = Uri.fromFile(file);
            ShareUtil.shareImageIntent(activity, uri, shareText);
            // Counted as soon as shareImageIntent returns, whatever the user then does in the
            // share sheet.
            activity.store.incShareOtherCount();
            StatReporter.reportTagDetail(activity, activity.text,
                    String.valueOf(activity.templateId),
                    String.valueOf(activity.hid), "0");
            StatService.trackCustomEvent(activity, "template_info_share_other_300");
        }
    }
}
