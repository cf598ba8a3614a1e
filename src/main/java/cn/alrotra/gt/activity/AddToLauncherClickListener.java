/*
 * Handles the add button on a classify grid cell. The first click marks the item as added and
 * saves that flag through the activity's dao. It then queues a type "2" ChiefFeature in the
 * application's addedScenes map, switches the button to its added drawable, shows a toast and
 * reports a custom stat event.
 */
package cn.alrotra.gt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.stat.StatService;

import cn.alrotra.gt.R;
import cn.alrotra.gt.database.model.ChiefFeature;
import cn.alrotra.gt.database.model.ClassifyItem;

import java.util.Properties;

final class AddToLauncherClickListener implements View.OnClickListener {
    final MoreClassifyListAdapter adapter;
    final ClassifyItem item;
    final ImageView view;

    AddToLauncherClickListener(MoreClassifyListAdapter adapter, ClassifyItem item, ImageView view) {
        this.adapter = adapter;
        this.item = item;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // Once addToFeature is set, later clicks on the same item object do nothing, so its scene
        // is queued only once.
        if (!item.addToFeature) {
            item.addToFeature = true;
            ChiefFeature chiefFeature = new ChiefFeature();
            chiefFeature.title = item.title;
            chiefFeature.imageUrl = item.imageUrl;
            chiefFeature.type = "2";
            adapter.activity.dao.updateFeatureFlag(item);
            // Keys follow the current map size, so with two entries already queued the new one
            // goes under key 2.
            adapter.activity.application.addedScenes.put(
                    adapter.activity.application.addedScenes.size(), chiefFeature);
            view.setBackgroundResource(R.drawable.added_button);
            Toast.makeText(adapter.activity, R.string.item_added, Toast.LENGTH_SHORT).show();
            Properties props = new Properties();
            props.put("classify", item.title);
            StatService.trackCustomKVEvent(adapter.activity, "more_classify_add_launcher_300", props);
        }
    }
}
