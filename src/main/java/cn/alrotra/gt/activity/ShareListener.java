/*
 * Turns a share action chosen for the current slide image into the matching share call, keyed by
 * the action id string. onClick fills the per-click fields first and then branches. WeChat friend
 * and chat shares send compressed bytes through the activity's wxApi. Sina either registers a
 * completion callback and closes the activity with RESULT_OK, or falls back to the id-based
 * platform share; the other social ids use that id-based share, and the last case fires a generic
 * image intent. Every branch sends a StatService event, and several also bump a share counter in
 * the activity settings.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.Toast;

import com.tencent.stat.StatService;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.view.ShareActionListener;
import cn.alrotra.gt.config.ShareUtil;
import cn.alrotra.gt.data.BitmapCache;
import cn.alrotra.gt.data.StatReporter;
import cn.alrotra.gt.database.model.MediaInfo;

/**
 * Handles share-button taps for the slide activity; onClick stores the image name, text,
 * template ids and extra info that the share helpers below read.
 */
final class ShareListener implements ShareActionListener {

	final TuLiaoBlendSlideActivity activity;

	ShareListener(TuLiaoBlendSlideActivity activity) {
		this.activity = activity;
	}

	/**
	 * Package-visible so ShareResultHandler can read the name captured by the latest click.
	 */
	String imageName;

	private String text;

	/**
	 * templateId and hid are taken from the MediaInfo and passed on as decimal strings.
	 */
	private int templateId;

	private int hid;

	/**
	 * Expected to be JSON text; shareToPlatform reads its extContent and extUrl keys.
	 */
	private String extInfo; // 扩展信息

	/**
	 * 使用IDs方式分享
	 */
	private void shareToPlatform(String platformId) {
		// A missing image file only shows a toast, and nothing is shared.
		File file = new File(activity.imagePath);

		if (!file.exists()) {
			Toast.makeText(activity.getApplicationContext(), "存储卡已拔出，图片读取错误", Toast.LENGTH_SHORT).show();
		} else {
			// Builds the share body as extContent, a newline, then extUrl; e.g.
			// {"extContent":"Hi","extUrl":"u"} gives "Hi\nu". optString gives an empty string for
			// a missing key, and JSON that fails to parse leaves the body empty.
			StringBuilder sb = new StringBuilder();
			if (null != extInfo && extInfo.length() > 0) {
				try {
					JSONObject obj = new JSONObject(extInfo);
					sb.append(obj.optString("extContent"));
					sb.append("\n");
					sb.append(obj.optString("extUrl"));
				} catch (Exception exception) {
				}
			}

			// 分享消息
			ShareUtil.openWeiboShareWithIds(activity, platformId, activity.imagePath,
					sb.toString(), imageName, text, String.valueOf(templateId),
					String.valueOf(hid));
			sb.setLength(0);

		}
	}

	/**
	 * Returns true only when WeChat is installed and supported, the image compresses to bytes, and
	 * the chosen send call succeeds; every other path shows a toast and returns false.
	 */
	private boolean shareImage(boolean friends) {
		if (!activity.wxApi.isWXAppInstalled()) {
			Toast.makeText(this.activity.getApplicationContext(),
					R.string.weixin_uninstall, Toast.LENGTH_SHORT).show();
		} else if (!activity.wxApi.isWXAppSupportAPI()) {
			Toast.makeText(this.activity.getApplicationContext(),
					R.string.weixin_support, Toast.LENGTH_SHORT).show();
		} else {
			byte[] dest = BitmapCache.getCompressedBytes(activity.imagePath);
			if (dest == null) {
				Toast.makeText(
						this.activity,
						"图片生成失败，请保证手机有足够的运行空间.",
						Toast.LENGTH_SHORT).show();
			} else {
				boolean ret = false;
				// ShareUtil.weChatMode picks which send variant is used; friends is passed through
				// unchanged.
				if (ShareUtil.weChatMode) {
					ret = ShareUtil.sendWxImageOption(activity.wxApi, activity.imagePath,
							dest, friends, imageName);
				} else {
					ret = ShareUtil.sendWxImage(activity.wxApi, activity.imagePath, dest,
							friends, imageName);
				}
				dest = null;
				return ret;
			}

		}
		return false;

	}

	/**
	 * Fields are set before branching, so every share path and the later Sina callback read this
	 * click's values; attrs is expected to hold key_text and key_ext_info as strings, if present.
	 */
	@Override
	public void onClick(String actionId, MediaInfo info, Map attrs) {
		this.imageName = TuLiaoBlendSlideActivity.getShareImageName(info, attrs);
		this.text = (String)attrs.get("key_text");
		this.templateId = info.getTemplateId();
		this.hid = info.getKind();
		this.extInfo = (String)attrs.get("key_ext_info");

		// friends is true here and false for btn_share_to_weixin; the tag report code is 1 here, 2
		// for weixin, 3 for sina and 0 for more.
		if ("btn_share_to_friends".equals(actionId)) {
			shareImage(true);
			// The counter and tag report run whether or not the send succeeded.
			activity.settings.incShareFriendCount();
			StatReporter.reportTagDetail(activity, text,
					String.valueOf(this.templateId), String.valueOf(this.hid),
					"1");
			StatService.trackCustomEvent(activity,
					"template_info_share_friends_300");
		} else if ("btn_share_to_weixin".equals(actionId)) {
			boolean isSuccess = shareImage(false);
			activity.settings.incShareWxCount();
			StatReporter.reportTagDetail(activity, text,
					String.valueOf(this.templateId), String.valueOf(this.hid),
					"2");
			StatService.trackCustomEvent(activity,
					"template_info_share_wx_300");
			// The sound plays only after a successful send and only when isBlendSoundOff returns
			// true; the player releases itself on completion.
			if (isSuccess && activity.settings.isBlendSoundOff()) {
				// 播放声效
				MediaPlayer mp = MediaPlayer.create(activity,
						R.raw.global_gameover);
				mp.setOnCompletionListener(MediaPlayer::release);
				mp.start();
			}
			// With weChatMode set, the activity closes with RESULT_OK right after the share.
			if (ShareUtil.weChatMode) {
				ShareUtil.sharedToCaller = true;
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
				System.gc();
			}
		} else if ("btn_share_to_sina".equals(actionId)) {
			StatService.trackCustomEvent(activity,
					"template_info_share_sina_300");
			// 发送 logo 图像的微博
			if (ShareUtil.sinaMode) {
				// In sinaMode nothing is sent here. The share is left to ShareResultHandler,
				// stored in ShareUtil.callback, which sends the image when its onShareComplete
				// runs.
				File file = new File(activity.imagePath);

				if (!file.exists()) {
					Toast.makeText(activity.getApplicationContext(), "存储卡已拔出，图片读取错误",
							Toast.LENGTH_SHORT).show();
				} else {
					StatReporter.reportTagDetail(activity, text, String
							.valueOf(this.templateId), String.valueOf(this.hid),
							"3");
					// The callback keeps this listener, so the image name set above is what it
					// passes when the share completes.
					ShareUtil.callback = new ShareResultHandler(this);
					activity.settings.incShareSinaCount();
					ShareUtil.sharedToCaller = true;
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
					System.gc();
				}
			} else {
				// Without sinaMode, Sina goes through the id-based share with no counter or tag
				// report.
				this.shareToPlatform("SinaWeibo");
			}

		} else if ("btn_share_to_tencent".equals(actionId)) {
			// Tencent, Renren, QZone and Douban differ only in the id passed, and none of them
			// updates a share counter or tag report.
			this.shareToPlatform("TencentWeibo");
			StatService.trackCustomEvent(activity,
					"template_info_share_tencent_weibo_300");
		} else if ("btn_share_to_renren".equals(actionId)) {
			this.shareToPlatform("Renren");
			StatService.trackCustomEvent(activity,
					"template_info_share_renren_300");
		} else if ("btn_share_to_qzone".equals(actionId)) {
			this.shareToPlatform("QZone");
			StatService.trackCustomEvent(activity,
					"template_info_share_qzone_300");
		} else if ("btn_share_to_douban".equals(actionId)) {
			this.shareToPlatform("Douban");
			StatService.trackCustomEvent(activity,
					"template_info_share_douban_300");
		} else if ("btn_share_to_more".equals(actionId)) {
			// Hands a file URI for the image, along with the image name, to the generic share
			// intent.
			Uri uri = Uri.fromFile(new File(activity.imagePath));
			ShareUtil.shareImageIntent(activity, uri, imageName);
			activity.settings.incShareOtherCount();
			StatReporter.reportTagDetail(activity, text,
					String.valueOf(this.templateId), String.valueOf(this.hid),
					"0");
			StatService.trackCustomEvent(activity,
					"template_info_share_other_300");
		}

	}

}
