/*
 * Adds a classify item to the launcher's feature list only once. The first tap flags the item,
 * passes it to dao.updateFeatureFlag and appends a type "3" ChiefFeature to app.addedScenes. It
 * then greys out the button, shows a toast and logs a statistics event. Later taps on the same
 * item do nothing, because addToFeature is already true.
 */
package cn.alrotra.gt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.alrotra.gt.R;
import cn.alrotra.gt.database.model.ChiefFeature;
import cn.alrotra.gt.database.model.ClassifyItem;

import com.tencent.stat.StatService;

import java.util.Properties;

final class ClassifyAddLauncherClickListener implements View.OnClickListener {
    final ClassifyListAdapter adapter;
    final ClassifyItem item;
    final ImageView icon;

    @Override
    public final void onClick(View v) {
        if (!this.item.addToFeature) {
            // The flag is set before updateFeatureFlag is called, so that call sees the item as
            // already flagged.
            this.item.addToFeature = true;

            ChiefFeature feature = new ChiefFeature();
            feature.title = this.item.title;
            feature.imageUrl = this.item.imageUrl;
            feature.type = "3";
            this.adapter.activity.dao.updateFeatureFlag(this.item);
            // The key is the map's current size, so with 2 entries the new feature goes under key
            // 2.
            this.adapter.activity.app.addedScenes.put(this.adapter.activity.app.addedScenes.size(), feature);

            this.icon.setBackgroundResource(R.drawable.tag_add_disabled);
            Toast.makeText(this.adapter.activity, R.string.item_added, Toast.LENGTH_SHORT).show();
            Properties properties = new Properties();
            properties.put("classify", this.item.title);
            StatService.trackCustomKVEvent(this.adapter.activity, "gif_classify_add_launcher_300", properties);
        }
    }

    ClassifyAddLauncherClickListener(ClassifyListAdapter classifyListAdapter, ClassifyItem classifyItem, ImageView imageView) {
        this.adapter = classifyListAdapter;
        this.item = classifyItem;
        this.icon = imageView;
    }
}
