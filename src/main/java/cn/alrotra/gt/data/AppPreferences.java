/*
 * Wraps the private SharedPreferences file named "data" as typed getters and setters for flags,
 * counters, cached strings and timestamps. The constructor puts a key name into one String field
 * per setting and opens the file, and each method then reads or writes only the key it names.
 * Every setter opens a fresh Editor, puts one value and calls commit, which writes synchronously,
 * so the value is on disk when the setter returns. The counter methods read the stored tally
 * through their getter and write it back plus one, and each getter returns a fixed default for a
 * key never written.
 */
package cn.alrotra.gt.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储一些本地配置
 * 
 */
public final class AppPreferences {
	/**
	 * Needed after construction only by getVersionName, which asks DeviceInfo for the device's
	 * version name through it.
	 */
	private Context context;
	/**
	 * This field and the String fields after it hold preference key names, not values; all are
	 * assigned in the constructor, and renaming one leaves data saved under the old key unread by
	 * this class.
	 */
	private String gifClassifyUsed;
	private String jpgSearchHint;
	private String jpgMainGuide;
	private String lateSceneGif;
	private String gifHint;
	private String moreHelpUsed;
	private String updateAimVersion;
	private String hotWords;
	private String nextShowShareKgTip;
	private String shareOtherCount;
	private String shareSinaCount;
	private String lastNotifyWhen;
	private String jpgHint;
	private String shareBlankCount;
	private String androidId;
	private String fansToKg;
	private String lateScene;
	private String updateTipVersion;
	private String jpgClassifyUsed;
	private String shareFriendCount;
	private String showShareKgTip;
	private String shareWxCount;
	private String mac;
	private String netTipShown;
	private String lastNotifyId;
	private String uid;
	private String shareDoubanCount;
	private String versionName;
	private String lateSceneTsGif;
	private String shareRenrenCount;
	private String weiboBound;
	private String shareTencentWeiboCount;
	private String lateSceneTs;
	private String count;
	private String blendSoundOff;
	private String shareCount;

	private SharedPreferences preferences;

	/**
	 * context must not be null: the file is opened through it before the constructor returns, and
	 * a null context throws NullPointerException there.
	 */
	public AppPreferences(Context context) {
		this.blendSoundOff = "off_blend_sound";
		this.weiboBound = "used_bind_weibo";
		this.fansToKg = "fans_to_kg";
		this.netTipShown = "key_net_tip";
		this.hotWords = "hotwords";
		this.showShareKgTip = "is_show_share_kg_tip";
		this.nextShowShareKgTip = "is_next_show_share_kg_tip";
		this.shareCount = "share_count";
		this.jpgHint = "jpg_hint";
		this.gifHint = "gif_hint";
		this.jpgSearchHint = "jpg_search_hint";
		this.jpgMainGuide = "jpg_main_guide";
		this.lastNotifyId = "last_notify_id";
		this.lastNotifyWhen = "last_notify_when";
		this.moreHelpUsed = "is_used_more_help";
		this.jpgClassifyUsed = "is_used_jpg_main_classify";
		this.gifClassifyUsed = "is_used_gif_main_classify";
		this.updateTipVersion = "update_tip_version";
		this.updateAimVersion = "update_aim_version";
		this.count = "count";
		this.versionName = "versionName";
		this.shareWxCount = "share_wx_count";
		this.shareFriendCount = "share_friend_count";
		this.shareSinaCount = "share_sina_count";
		this.shareTencentWeiboCount = "share_tencent_weibo_count";
		this.shareRenrenCount = "share_renren_count";
		// Two underscores: this key is distinct from share_count, so incShareBlankCount and
		// incrementShareCount keep separate tallies.
		this.shareBlankCount = "share__count";
		this.shareDoubanCount = "share_douban_count";
		this.shareOtherCount = "share_other_count";
		this.lateSceneTs = "late_scene_ts";
		this.lateScene = "late_scene";
		this.androidId = "android_id";
		this.mac = "mac";
		this.uid = "uid";
		this.lateSceneTsGif = "late_scene_ts_gif";
		this.lateSceneGif = "late_scene_gif";
		this.context = context;
		// getSharedPreferences hands back the process-wide cached instance for a name, so every
		// AppPreferences built in the same app sees the same in-memory values.
		this.preferences = this.context.getSharedPreferences("data",
				Context.MODE_PRIVATE);
	}

	/**
	 * 设置关闭混音
	 */
	public final void setBlendSoundOff(boolean off) {
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putBoolean(this.blendSoundOff, off);
		editor.commit();
	}

	/**
	 * 是否关闭混音
	 */
	public final boolean isBlendSoundOff() {
		// Default true, so with nothing stored the blend sound is reported off until
		// setBlendSoundOff(false) is called.
		return this.preferences.getBoolean(this.blendSoundOff, true);
	}

	/**
	 * 设置最近的scene
	 */
	public final void setLateScene(String scene) {
		// Stores the scene alone; its time lives under a separate key written by setLateSceneTs,
		// so both calls are needed to keep scene and time in step.
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putString(this.lateScene, scene);
		editor.commit();
	}

	/**
	 * 获取最近的scene
	 */
	public final String getLateScene() {
		// Cannot return null: a missing key yields the empty default, and setLateScene(null)
		// removes the key because putString with null acts as remove.
		return this.preferences.getString(this.lateScene, "");
	}

	/**
	 * 设置最近scene的时间
	 */
	public final void setLateSceneTs(long ts) {
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putLong(this.lateSceneTs, ts);
		editor.commit();
	}

	/**
	 * 获取最近scene的时间
	 */
	public final long getLateSceneTs() {
		// 0 when no time was stored; the value is kept exactly as passed, in whatever unit the
		// caller chose.
		return this.preferences.getLong(this.lateSceneTs, 0l);
	}

	/**
	 * 设置最近的gif scene
	 */
	public final void setLateSceneGif(String scene) {
		// Same steps as setLateScene but under the gif keys, so the jpg and gif recent scenes and
		// their times are tracked independently.
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putString(this.lateSceneGif, scene);
		editor.commit();
	}

	/**
	 * 获取最近的gif scene
	 */
	public final String getLateSceneGif() {
		return this.preferences.getString(this.lateSceneGif, "");
	}

	/**
	 * 设置最近gif scene的时间
	 */
	public final void setLateSceneTsGif(long ts) {
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putLong(this.lateSceneTsGif, ts);
		editor.commit();
	}

	/**
	 * 获取最近gif scene的时间
	 */
	public final long getLateSceneTsGif() {
		return this.preferences.getLong(this.lateSceneTsGif, 0l);
	}

	/**
	 * 获取android id
	 */
	public final String getAndroidId() {
		// Unlike most getters here the default is null, so a caller can tell an unstored id from
		// any stored string; getMac and getUid behave the same way.
		return this.preferences.getString(this.androidId, null);
	}

	/**
	 * 设置android id
	 */
	public final void setAndroidId(String androidId) {
		// Passing null removes the key, since putString with null acts as remove, after which
		// getAndroidId returns null again.
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putString(this.androidId, androidId);
		editor.commit();
	}

	/**
	 * 获取mac
	 */
	public final String getMac() {
		return this.preferences.getString(this.mac, null);
	}

	/**
	 * 设置mac
	 */
	public final void setMac(String mac) {
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putString(this.mac, mac);
		editor.commit();
	}

	/**
	 * 获取uid
	 */
	public final String getUid() {
		return this.preferences.getString(this.uid, null);
	}

	/**
	 * 设置uid
	 */
	public final void setUid(String uid) {
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putString(this.uid, uid);
		editor.commit();
	}

	/**
	 * 设置计数
	 */
	public final void setCount(int count) {
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putInt(this.count, count);
		editor.commit();
	}

	/**
	 * 获取计数
	 */
	public final int getCount() {
		return this.preferences.getInt(this.count, 0);
	}

	/**
	 * 记录发送wx次数
	 */
	public final void incShareWxCount() {
		// Reads the tally through getShareWxCount and commits it plus one, so the first call
		// stores 1; at Integer.MAX_VALUE the sum wraps to Integer.MIN_VALUE.
		SharedPreferences.Editor editor = this.preferences.edit();
		int currentShareCount = this.getShareWxCount();
		editor.putInt(this.shareWxCount, currentShareCount + 1);
		editor.commit();
	}

	/**
	 * 获取发送wx次数
	 * 
	 * return int
	 */
	public final int getShareWxCount() {
		return this.preferences.getInt(this.shareWxCount, 0);
	}

	/**
	 * 记录发送朋友次数
	 */
	public final void incShareFriendCount() {
		SharedPreferences.Editor editor = this.preferences.edit();
		int currentShareCount = this.getShareFriendCount();
		editor.putInt(this.shareFriendCount, currentShareCount + 1);
		editor.commit();
	}

	/**
	 * 获取发送朋友次数
	 * 
	 * return int
	 */
	public final int getShareFriendCount() {
		return this.preferences.getInt(this.shareFriendCount, 0);
	}

	/**
	 * 记录新浪微博分享次数
	 */
	public final void incShareSinaCount() {
		// Same read, add one, commit steps as incShareWxCount; each share channel has its own key
		// and a default of 0.
		SharedPreferences.Editor editor = this.preferences.edit();
		int currentShareCount = this.getShareSinaCount();
		editor.putInt(this.shareSinaCount, currentShareCount + 1);
		editor.commit();
	}

	/**
	 * 获取新浪微博分享次数
	 * 
	 * return int
	 */
	public final int getShareSinaCount() {
		return this.preferences.getInt(this.shareSinaCount, 0);
	}

	/**
	 * 记录腾讯微博分享次数
	 */
	public final void incShareTencentWeiboCount() {
		SharedPreferences.Editor editor = this.preferences.edit();
		int currentShareCount = this.getShareTencentWeiboCount();
		editor.putInt(this.shareTencentWeiboCount, currentShareCount + 1);
		editor.commit();
	}

	/**
	 * 获取腾讯微博分享次数
	 * 
	 * return int
	 */
	public final int getShareTencentWeiboCount() {
		return this.preferences.getInt(this.shareTencentWeiboCount, 0);
	}

	/**
	 * 记录人人分享
	 */
	public final void incShareRenrenCount() {
		SharedPreferences.Editor editor = this.preferences.edit();
		int currentShareCount = this.getShareRenrenCount();
		editor.putInt(this.shareRenrenCount, currentShareCount + 1);
		editor.commit();
	}

	/**
	 * 获取人人分享次数
	 * 
	 * return int
	 */
	public final int getShareRenrenCount() {
		return this.preferences.getInt(this.shareRenrenCount, 0);
	}

	/**
	 * 递增share__count计数
	 */
	public final void incShareBlankCount() {
		SharedPreferences.Editor editor = this.preferences.edit();
		int currentShareCount = this.getShareBlankCount();
		editor.putInt(this.shareBlankCount, currentShareCount + 1);
		editor.commit();
	}

	/**
	 * 获取share__count计数
	 * 
	 * return int
	 */
	public final int getShareBlankCount() {
		return this.preferences.getInt(this.shareBlankCount, 0);
	}

	/**
	 * 记录豆瓣分享
	 */
	public final void incShareDoubanCount() {
		SharedPreferences.Editor editor = this.preferences.edit();
		int currentShareCount = this.getShareDoubanCount();
		editor.putInt(this.shareDoubanCount, currentShareCount + 1);
		editor.commit();
	}

	/**
	 * 获取豆瓣分享
	 * 
	 * return int
	 */
	public final int getShareDoubanCount() {
		return this.preferences.getInt(this.shareDoubanCount, 0);
	}

	/**
	 * 记录其他途径分享
	 */
	public final void incShareOtherCount() {
		SharedPreferences.Editor editor = this.preferences.edit();
		int currentShareCount = this.getShareOtherCount();
		editor.putInt(this.shareOtherCount, currentShareCount + 1);
		editor.commit();
	}

	/**
	 * 获取其他途径分享
	 * 
	 * return int
	 */
	public final int getShareOtherCount() {
		return this.preferences.getInt(this.shareOtherCount, 0);
	}

	/**
	 * 设置版本号
	 */
	public final void setVersionName(String versionName) {
		// A stored name wins in getVersionName; the DeviceInfo lookup there still runs on every
		// call, because Java evaluates the default argument before getString looks up the key.
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putString(this.versionName, versionName);
		editor.commit();
	}

	/**
	 * 获取版本号
	 * 
	 * return String
	 */
	public final String getVersionName() {
		// When no version name is stored, this returns DeviceInfo.getVersionName(context) instead.
		return this.preferences.getString(this.versionName,
				DeviceInfo.getVersionName(this.context));
	}

	/**
	 * 设置提示更新的版本
	 */
	public final void setUpdateTipVersion(String ver) {
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putString(this.updateTipVersion, ver);
		editor.commit();
	}

	/**
	 * 获取提示更新的版本
	 * 
	 * return String
	 */
	public final String getUpdateTipVersion() {
		// Empty default when no tip version was stored; the value is plain text and no version
		// comparison is done here.
		return this.preferences.getString(this.updateTipVersion, "");
	}

	/**
	 * 设置update_aim版本
	 */
	public final void setUpdateAimVersion(String ver) {
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putString(this.updateAimVersion, ver);
		editor.commit();
	}

	/**
	 * 获取update_aim版本
	 * 
	 * return String
	 */
	public final String getUpdateAimVersion() {
		return this.preferences.getString(this.updateAimVersion, "");
	}

	/**
	 * 记录更多中的帮助已访问
	 */
	public final void markMoreHelpUsed() {
		// Only ever writes true and nothing in this class clears the key, so isMoreHelpUsed stays
		// true once this has run.
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putBoolean(this.moreHelpUsed, true);
		editor.commit();
	}

	/**
	 * 获取更多中帮助是否访问过
	 * 
	 * return boolean
	 */
	public final boolean isMoreHelpUsed() {
		return this.preferences.getBoolean(this.moreHelpUsed, false);
	}

	/**
	 * 设置上次提示的更新id
	 */
	public final void setLastNotifyId(String id) {
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putString(this.lastNotifyId, id);
		editor.commit();
	}

	/**
	 * 获取上次提示的更新id
	 * 
	 * return String
	 */
	public final String getLastNotifyId() {
		// The id is stored as text with default "0", so a caller comparing ids numerically must
		// parse it itself.
		return this.preferences.getString(this.lastNotifyId, "0");
	}

	/**
	 * 设置上次提示的时间
	 */
	public final void setLastNotifyWhen(String when) {
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putString(this.lastNotifyWhen, when);
		editor.commit();
	}

	/**
	 * 获取上次提示的时间
	 * 
	 * return String
	 */
	public final String getLastNotifyWhen() {
		// Same text storage and "0" default as getLastNotifyId; the time format is whatever
		// setLastNotifyWhen was given.
		return this.preferences.getString(this.lastNotifyWhen, "0");
	}

	/**
	 * 设置搜索提示词
	 */
	public final void setJpgSearchHint(String word) {
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putString(this.jpgSearchHint, word);
		editor.commit();
	}

	/**
	 * 获取搜索提示词
	 */
	public final String getSearchHint() {
		// Reads the key written by setJpgSearchHint; with nothing stored it returns a fixed
		// Chinese phrase, the same default getJpgHint uses.
		return this.preferences.getString(this.jpgSearchHint, "最爱卖萌");
	}

	/**
	 * 记录分享次数
	 */
	public final int incrementShareCount() {
		// Unlike the inc methods above, this returns the new tally: with 4 stored it writes and
		// returns 5, and with nothing stored it returns 1.
		int currentShareCount = this.getShareCount() + 1;
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putInt(this.shareCount, currentShareCount);
		editor.commit();
		return currentShareCount;
	}

	/**
	 * 获取分享次数
	 * 
	 * return int
	 */
	public final int getShareCount() {
		return this.preferences.getInt(this.shareCount, 0);
	}

	/**
	 * 设置不再显示分享kg提示
	 */
	public final void hideShareKgTip() {
		// Only writes false, and isShowShareKgTip defaults to true, so the tip counts as shown
		// until this runs; nothing in this class writes true back.
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putBoolean(this.showShareKgTip, false);
		editor.commit();
	}

	/**
	 * 是否显示分享kg提示
	 * 
	 * return boolean
	 */
	public final boolean isShowShareKgTip() {
		return this.preferences.getBoolean(this.showShareKgTip, true);
	}

	/**
	 * 设置下次是否显示分享kg提示
	 */
	public final void setNextShowShareKgTip(boolean show) {
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putBoolean(this.nextShowShareKgTip, show);
		editor.commit();
	}

	/**
	 * 下次是否显示分享kg提示
	 * 
	 * return boolean
	 */
	public final boolean isNextShowShareKgTip() {
		// A separate key from showShareKgTip with the opposite default: false until
		// setNextShowShareKgTip(true) is stored.
		return this.preferences.getBoolean(this.nextShowShareKgTip, false);
	}

	/**
	 * 设置热门搜索词
	 */
	public final void setHotWords(String words) {
		// The words are kept as one string exactly as given; this class does not split or parse
		// them.
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putString(this.hotWords, words);
		editor.commit();
	}

	/**
	 * 获取热门搜索词
	 * 
	 * return String
	 */
	public final String getHotWords() {
		return this.preferences.getString(this.hotWords, "");
	}

	/**
	 * 记录数据使用提示
	 */
	public final void setNetTipShown() {
		// Only ever stores true under the net tip key.
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putBoolean(this.netTipShown, true);
		editor.commit();
	}

	/**
	 * 设置jpg提示词
	 */
	public final void setJpgHint(String tag) {
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putString(this.jpgHint, tag);
		editor.commit();
	}

	/**
	 * 获取jpg提示词
	 * 
	 * return String
	 */
	public final String getJpgHint() {
		return this.preferences.getString(this.jpgHint, "最爱卖萌");
	}

	/**
	 * 设置gif提示词
	 */
	public final void setGifHint(String tag) {
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putString(this.gifHint, tag);
		editor.commit();
	}

}
