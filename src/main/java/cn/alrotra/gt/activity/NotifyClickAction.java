/*
 * Routes a notification click once the spinner callback completes. It picks the target screen from
 * the activity's type and mode, starts the intent from ShareUtil.mainActivity and clears
 * ShareUtil.spinnerView.
 */
package cn.alrotra.gt.activity;

import android.content.Intent;

import cn.alrotra.gt.activity.view.spinner.SimpleCallback;
import cn.alrotra.gt.config.ShareUtil;

final class NotifyClickAction implements SimpleCallback {
    final NotifyClickActivity activity;

    final Intent intent;

    NotifyClickAction(NotifyClickActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void onDone() {
        // Only type "1" rewrites the intent. Other types, and modes other than "0" and "2", start
        // the intent as it was passed in.
        if ("1".equals(activity.type)) {
            int categoryIndex = 0;
            // Mode "0" looks for the category whose title equals word. With no match, the index
            // stays 0, so the first category opens.
            if ("0".equals(activity.mode)) {
                for (int i = 0; i < activity.application.pictureList.size(); i++) {
                    if (activity.word.equals(
                            activity.application.pictureList.get(i).title)) {
                        categoryIndex = i;
                        break;
                    }
                }
                intent.putExtra("title", activity.word);
                intent.putExtra("index", categoryIndex);
                intent.setClass(activity, ChildClassifyActivity.class);
            } else if ("2".equals(activity.mode)) {
                // Mode "2" opens the first category whose own mode is "2", also defaulting to
                // index 0.
                for (int i = 0; i < activity.application.pictureList.size(); i++) {
                    if ("2".equals(
                            activity.application.pictureList.get(i).mode)) {
                        categoryIndex = i;
                        break;
                    }
                }
                intent.putExtra("index", categoryIndex);
                intent.setClass(activity, MoreClassifyListActivity.class);
            }
        }
        ShareUtil.mainActivity.startActivity(intent);
        ShareUtil.spinnerView = null;
    }
}
