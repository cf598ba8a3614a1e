/*
 * Handles deletion from a classify grid cell, acting only for type "2" items and ignoring all
 * other types. It queues a matching ChiefFeature in removedScenes and deletes the stored item
 * through the dao. It then removes the item from the current category's in-memory list, resets
 * itemCount and refreshes the grid.
 */
package cn.alrotra.gt.activity;

import android.view.View;

import cn.alrotra.gt.database.model.ChiefFeature;
import cn.alrotra.gt.database.model.ClassifyItem;

final class RemoveItemClickListener implements View.OnClickListener {
    final MoreClassifyListAdapter adapter;
    final ClassifyItem item;
    final int position;

    RemoveItemClickListener(MoreClassifyListAdapter adapter, ClassifyItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if ("2".equals(item.type)) {
            ChiefFeature chiefFeature = new ChiefFeature();
            chiefFeature.title = item.title;
            chiefFeature.imageUrl = item.imageUrl;
            chiefFeature.type = "2";
            // Keys follow the current map size, so the first removal is stored under key 0.
            adapter.activity.application.removedScenes.put(
                    adapter.activity.application.removedScenes.size(), chiefFeature);
            // The dao delete must run before the list removal, because it reads the item at
            // position from that list.
            adapter.activity.dao.delete(
                    adapter.activity.application.pictureList.get(
                                    adapter.activity.categoryIndex)
                            .items.get(position));

            adapter.activity.application.pictureList
                    .get(adapter.activity.categoryIndex)
                    .items
                    .remove(position);
            // itemCount is reset to the new size, so getCount drops by one and the extra cell
            // stays last. notifyDataSetChanged then rebinds every cell with fresh positions.
            adapter.activity.itemCount =
                    adapter.activity.application.pictureList.get(
                                    adapter.activity.categoryIndex)
                            .items.size();
            ((MoreClassifyListAdapter) adapter.activity.gridView.getAdapter()).notifyDataSetChanged();
        }
    }
}
