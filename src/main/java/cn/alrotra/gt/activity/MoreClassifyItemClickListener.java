/*
 * Grid item click handler for the classify list: outside edit mode, a classify item opens
 * SearchMtrListActivity with its title and logs an event, while the position after the items opens
 * MoreClassifyCustomActivity.
 */
package cn.alrotra.gt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.stat.StatService;

import java.util.Properties;

import cn.alrotra.gt.database.model.ClassifyItem;

final class MoreClassifyItemClickListener implements AdapterView.OnItemClickListener {
    final MoreClassifyListActivity activity;

    MoreClassifyItemClickListener(MoreClassifyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // In edit mode every click is ignored.
        if (!MoreClassifyListActivity.isEditMode)
            if (position < activity.itemCount) {
                ClassifyItem item = (ClassifyItem) view.getTag();
                Intent intent = new Intent();
                intent.putExtra("text", item.title);
                intent.setClass(activity, SearchMtrListActivity.class);
                // Request codes 15 here and 13 below tell the two returned results apart.
                activity.startActivityForResult(intent, 15);
                Properties properties = new Properties();
                properties.put("classify", item.title);
                StatService.trackCustomKVEvent(activity, "more_classify_300", properties);
            } else {
                // the trailing item opens the custom classify screen
                Intent intent = new Intent();
                intent.setClass(activity, MoreClassifyCustomActivity.class);
                activity.startActivityForResult(intent, 13);
                StatService.trackCustomEvent(activity, "more_classify_custom_300");
            }
    }
}
