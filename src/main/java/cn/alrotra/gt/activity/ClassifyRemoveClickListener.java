/*
 * Remove-button handler that ClassifyListAdapter builds for one cell, holding the item and the
 * position it was bound at. The recorded feature uses type "3", as
 * ClassifyAddLauncherClickListener does, and removedScenes is keyed by its own current size.
 */
package cn.alrotra.gt.activity;

import android.view.View;

import cn.alrotra.gt.database.model.ChiefFeature;
import cn.alrotra.gt.database.model.ClassifyItem;

/**
 * For type "4" items, records a ChiefFeature in app.removedScenes, drops the entry from
 * dao and app.recentList, then refreshes the grid.
 */
final class ClassifyRemoveClickListener implements View.OnClickListener {
    final ClassifyListAdapter adapter;
    final ClassifyItem item;
    final int position;

    @Override
    public final void onClick(View v) {
        if ("4".equals(this.item.type)) {
            ChiefFeature feature = new ChiefFeature();
            feature.title = this.item.title;
            feature.imageUrl = this.item.imageUrl;
            feature.type = "3";
            this.adapter.activity.app.removedScenes.put(this.adapter.activity.app.removedScenes.size(), feature);

            // The entry is read from recentList at the stored position rather than taken from
            // item, so the position must still point at that item; getView rebuilds this listener
            // on each bind.
            this.adapter.activity.dao.delete(this.adapter.activity.app.recentList.get(this.position));
            this.adapter.activity.app.recentList.remove(this.position);
            // itemCount is refreshed before notifyDataSetChanged, so getCount and getView see the
            // shorter list.
            this.adapter.activity.itemCount = this.adapter.activity.app.recentList.size();
            this.adapter.activity.adapter.notifyDataSetChanged();
        }
    }

    ClassifyRemoveClickListener(ClassifyListAdapter classifyListAdapter, ClassifyItem classifyItem, int position) {
        this.adapter = classifyListAdapter;
        this.item = classifyItem;
        this.position = position;
    }
}
