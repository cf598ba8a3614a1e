/*
 * Each time the timer fires, polls the notice endpoint once, keyed by the device's unique key, and
 * posts at most one system notification with id 0. A notice is shown only when title and content
 * are present and its id/when pair differs from the pair last saved in AppPreferences. Its type
 * decides which extras NotifyClickActivity receives and whether resources for the kid entries are
 * fetched first. After posting, the pair is saved and the shown status is reported with the "300_"
 * prefix removed.
 */
package cn.alrotra.gt.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.NotifyClickActivity;
import cn.alrotra.gt.data.AppPreferences;
import cn.alrotra.gt.data.DeviceInfo;
import cn.alrotra.gt.data.HttpUtils;
import cn.alrotra.gt.data.PathConstants;
import cn.alrotra.gt.data.StatReporter;

import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

final class NotificationPollTask extends TimerTask {
    final KKService service;

    NotificationPollTask(KKService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        Bundle params = new Bundle();
        params.putString("uid", DeviceInfo.getUniqueKey(service));
        String response = HttpUtils.request(PathConstants.NOTIFY_URL, "GET", params);
        try {
            // Text that is not JSON makes the constructor throw; the catch at the end swallows it
            // and nothing is shown.
            JSONObject result = new JSONObject(response);
            // Never null: a missing id becomes "300_0".
            String id = "300_" + result.optString("id", "0");
            // A missing key gives null here, which the checks below treat as absent.
            String type = result.optString("type", null);
            String mode = result.optString("mode", null);
            String when = result.optString("when", null);
            String title = result.optString("title", null);
            String content = result.optString("content", null);
            String word = result.optString("word", null);
            String data = result.optString("data", null);
            String kid = result.optString("kid", null);
            final AppPreferences preferences = new AppPreferences(service);
            // 通知内容不为空且未弹过时才需要进行后面的操作
            if (id != null && type != null && when != null
                    && (!id.equals(preferences.getLastNotifyId()) || !when.equals(preferences
                            .getLastNotifyWhen())) && title != null && content != null) {

                Intent intent = new Intent(service, NotifyClickActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("type", type);
                // Type 1 needs mode "0" with a word, or mode "2" whether or not a word is present.
                if ("1".equals(type)) {
                    if (mode != null
                            && (("0".equals(mode) && word != null) || "2".equals(mode))) {
                        intent.putExtra("mode", mode);
                        intent.putExtra("word", word);
                    } else {
                        // Every early return skips saving the pair, so the same notice is
                        // re-evaluated on the next poll.
                        return;
                    }

                } else if ("2".equals(type)) {
                    // Type 2 always needs a word, plus data when mode is "0".
                    if (mode != null
                            && word != null
                            && (("0".equals(mode) && data != null) || "2".equals(mode))) {
                        intent.putExtra("mode", mode);
                        intent.putExtra("word", word);
                        intent.putExtra("data", data);
                    } else {
                        return;
                    }

                } else if ("3".equals(type)) {
                    intent.putExtra("kid", kid);
                    // 逐条调用展示接口
                    JSONArray array = new JSONArray(kid);
                    for (int i = 0; i < array.length(); i++) {
                        KKService.downloadNotificationResources(service, array.getJSONObject(i));
                    }

                } else if ("4".equals(type)) {
                    intent.putExtra("kid", kid);
                    // 只对第一条调用展示接口
                    JSONArray array = new JSONArray(kid);
                    // An empty array makes getJSONObject(0) throw, which also cancels the
                    // notification.
                    KKService.downloadNotificationResources(service, array.getJSONObject(0));

                } else if ("5".equals(type) || "6".equals(type)) {
                    // 类型5、6无需额外参数
                } else {
                    return;
                }
                // A non-numeric when throws here before anything is posted or saved.
                long time = Long.parseLong(when);
                Notification notification = new Notification(R.drawable.logo, title, time);
                notification.defaults |= Notification.DEFAULT_SOUND;
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notification.defaults |= Notification.DEFAULT_LIGHTS;
                // FLAG_CANCEL_CURRENT with request code 0 discards any earlier pending intent, so
                // the tap carries this notice's extras rather than stale ones.
                notification.setLatestEventInfo(service, title, content, PendingIntent.getActivity(
                        service, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT));
                ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE))
                        .notify(0, notification);
                // The pair is saved only after notify succeeds, which marks the notice as shown.
                preferences.setLastNotifyId(id);
                preferences.setLastNotifyWhen(when);
                // 上报通知已弹的状态
                StatReporter.reportSearchStatus(service, id.replace("300_", ""), "0");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
