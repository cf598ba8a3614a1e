/*
 * Handles a tap on a row's add button by turning its ClassifyItem into a ChiefFeature and
 * appending it to app.addedScenes. It then stores the item's flag through the activity's dao,
 * swaps the icon and reports the event.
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

final class ChildClassifyAddClickListener implements View.OnClickListener {
    ChildClassifyAddClickListener(ChildClassifyAdapter adapter, ClassifyItem item, ImageView imageView) {
        this.adapter = adapter;
        this.item = item;
        this.icon = imageView;
    }

    public final void onClick(View v) {
        // addToFeature is set before anything is stored, so repeated taps do nothing.
        if (!this.item.addToFeature) {
            ChiefFeature feature = new ChiefFeature();
            feature.title = this.item.title;
            feature.imageUrl = this.item.imageUrl;
            feature.address = this.item.address;
            feature.type = "1";
            this.item.addToFeature = true;
            // The key is the map's current size, so with keys 0 to 2 present the new feature goes
            // under 3. The flag was set just above, so updateFeatureFlag stores the item as added.
            this.adapter.activity.app.addedScenes.put(this.adapter.activity.app.addedScenes.size(), feature);
            this.adapter.activity.dao.updateFeatureFlag(this.item);
            this.icon.setBackgroundResource(R.drawable.ic_item_added);
            Toast.makeText(this.adapter.activity, R.string.item_added, Toast.LENGTH_SHORT).show();
            Properties addProperties = new Properties();
            // Properties rejects null values, so a null item title would throw here.
            addProperties.put("classify", this.item.title);
            StatService.trackCustomKVEvent(this.adapter.activity, "child_classify_add_launcher_300", addProperties);
        }
    }

    private final ImageView icon;
    private final ChildClassifyAdapter adapter;
    private final ClassifyItem item;
}
