/*
 * Handles a tap on a pushed notification. It clears the notification, reports the open, and turns
 * the push extras into an intent for one screen, chosen by the "type" extra and, for types 1 and
 * 2, by "mode". If no running task has MainActivity as its base activity, the start page is
 * launched and the target intent is kept in ShareUtil.spinnerView, wrapped in NotifyClickAction.
 * Otherwise the target is started directly. The activity sets no layout and finishes within
 * onCreate.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.alrotra.gt.application.GTApplication;
import cn.alrotra.gt.config.ShareUtil;
import cn.alrotra.gt.data.PathConstants;
import cn.alrotra.gt.data.StatReporter;

import com.tencent.stat.StatService;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** 消息推送回调界面 */
public class NotifyClickActivity extends Activity {
	/** 应用实例 */
	public GTApplication application;

	private String data, notificationId, jsonData;
	String type, word, mode;
	private boolean isAppRunning = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (GTApplication) getApplication();
		// 判断主界面是否在运行
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Asking for Integer.MAX_VALUE tasks makes the loop scan every running task.
		List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(Integer.MAX_VALUE);
		// Only the base activity of each task is compared, so a MainActivity sitting above another
		// base activity does not count as running.
		isAppRunning = false;
		if (taskInfos.size() > 0) {
			for (ActivityManager.RunningTaskInfo taskInfo : taskInfos) {
				if (taskInfo.baseActivity.getClassName().equals("cn.alrotra.gt.activity.MainActivity")) {
					isAppRunning = true;
					break;
				}
			}
		}
		// 清除推送栏信息
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Only the notification posted with id 0 is cancelled.
		notificationManager.cancel(0);
		// Before reporting, a "300_" prefix is stripped from this id, e.g. "300_57" is sent as
		// "57".
		notificationId = getIntent().getStringExtra("id");
		// 统计打开消息框
		StatReporter.reportSearchStatus(this, notificationId.replace("300_", ""), "0");
		type = getIntent().getStringExtra("type");
		Intent intent = new Intent();
		if ("1".equals(type)) {// 打开分类
			word = getIntent().getStringExtra("word");
			mode = getIntent().getStringExtra("mode");
			// Only mode "0" with a word or mode "2" names a screen; any other ends here with nothing
			// opened.
			if ((mode == null) || !(("0".equals(mode) && (word != null)) || "2".equals(mode))) {
				finish();
				return;
			}
			// When MainActivity is not running, type 1 launches the start page with the
			// still-empty intent wrapped in NotifyClickAction, before the category lookup below.
			if (!isAppRunning) {
				// 进入初始界面
				ShareUtil.spinnerView = new NotifyClickAction(this, intent);
				startActivity(new Intent(this, StartPageActivity.class));
				finish();
				return;
			}
			if ("0".equals(mode)) {
				// If no category title equals word, index 0 is sent.
				int position = 0;
				for (int i = 0; i < application.pictureList.size(); i++) {
					if (word.equals(application.pictureList.get(i).title)) {
						position = i;
						break;
					}
				}
				intent.putExtra("title", word);
				intent.putExtra("index", position);
				intent.setClass(this, ChildClassifyActivity.class);
			} else if ("2".equals(mode)) {
				int position = 0;
				// Picks the first category of mode "2"; with none, position stays 0.
				for (int i = 0; i < application.pictureList.size(); i++) {
					String categoryMode = application.pictureList.get(i).mode;
					if ("2".equals(categoryMode)) {
						position = i;
						break;
					}
				}
				intent.putExtra("index", position);
				intent.setClass(this, MoreClassifyListActivity.class);
			}
		} else if ("2".equals(type)) {// 打开列表
			word = getIntent().getStringExtra("word");
			mode = getIntent().getStringExtra("mode");
			data = getIntent().getStringExtra("data");
			// Mode "0" also needs the data URL, while mode "2" needs only word.
			if ((mode == null) || (word == null) || ("0".equals(mode) && (data == null))) {
				finish();
				return;
			}
			if ("0".equals(mode)) {// 跳转到推荐列表
				intent.putExtra("text", word);
				intent.putExtra("data_url", data);
				intent.setClass(this, RecommendListActivity.class);
			} else if ("2".equals(mode)) {// 跳转到搜索列表
				intent.putExtra("text", word);
				intent.setClass(this, SearchListActivity.class);
			}
		} else if (("3".equals(type)) || ("4".equals(type))) {// 链接到网页内容
			jsonData = getIntent().getStringExtra("kid");
			// If parsing fails, the intent has no target, so the check below finishes without
			// opening anything.
			try {
				// kid holds a JSON array whose first object gives the url, small image, big image,
				// title and content under the keys u, s, b, t and c; missing keys become empty
				// strings.
				JSONArray array = new JSONArray(jsonData);
				JSONObject object = array.getJSONObject(0);
				String url = object.optString("u", "");
				String smallImage = object.optString("s", "");
				String bigImage = object.optString("b", "");
				String title = object.optString("t", "");
				String content = object.optString("c", "");
				intent.setClass(this, WebPageInfoActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("content", content);
				intent.putExtra("url", url);
				intent.putExtra("small_image", smallImage);
				intent.putExtra("big_image", bigImage);
			} catch (Exception e) {
			}
		} else if ("5".equals(type)) {// 跳转系统分类推荐界面
			intent.setClass(this, RecommendActivity.class);
		} else if ("6".equals(type)) {// 跳转系统帮助网页
			intent.setClass(this, GuideWebPageActivity.class);
			intent.putExtra("url", PathConstants.HELP_URL + "android-3.0.0/help_morelist.html");
			intent.putExtra("showScrollBar", false);
		} else {
			finish();
			return;
		}
		// A mode or payload that named no screen ends here with nothing opened.
		if (intent.getComponent() == null) {
			finish();
			return;
		}
		if (!isAppRunning) {// 进入初始界面
			ShareUtil.spinnerView = new NotifyClickAction(this, intent);
			startActivity(new Intent(this, StartPageActivity.class));
		} else {
			startActivity(intent);
		}
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
}
