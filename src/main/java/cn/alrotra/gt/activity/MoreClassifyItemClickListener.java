package cn.alrotra.gt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.stat.StatService;

import java.util.Properties;

import cn.alrotra.gt.database.model.ClassifyItem;

final class MoreClassifyItemClickListener implements AdapterView.OnItemClickListener {
    final MoreClassifyListActivity activity;

    MoreClassifyItemClickListener(MoreClassifyListActivity moreclassifylistactivity) {
        activity = moreclassifylistactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Clicks are ignored entirely while in edit mode.
        if (!MoreClassifyListActivity.isEditMode)
            if (i < activity.itemCount) {
                ClassifyItem classifyitem = (ClassifyItem) view.getTag();
                Intent intent = new Intent();
                intent.putExtra("text", classifyitem.title);
                intent.setClass(activity, SearchMtrListActivity.class);
                activity.startActivityForResult(intent, 15);
                Properties properties = new Properties();
                properties.put("classify", classifyitem.title);
                // The classify name is recorded as a key/value stat event.
                StatService.trackCustomKVEvent(activity, "more_classify_300", properties);
            } else {
                // the trailing item opens the custom classify screen
                Intent intent1 = new Intent();
                intent1.setClass(activity, MoreClassifyCustomActivity.class);
                // The custom screen's result returns under request code 13.
                activity.startActivityForResult(intent1, 13);
                StatService.trackCustomEvent(activity, "more_classify_custom_300", new String[0]);
            }
    }
}
