/*
 * Opens an item after the row-close delay, posted by ChildClassifyItemClickListener with the
 * tapped item view. It syncs the item's stats with the stored row and clears its new-count badge.
 * It then starts RecommendListActivity and reports the event.
 */
package cn.alrotra.gt.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.stat.StatService;

import cn.alrotra.gt.R;
import cn.alrotra.gt.database.model.ClassifyItem;

import java.util.Properties;

final class ChildClassifyDelayedOpenTask implements Runnable {
    ChildClassifyDelayedOpenTask(ChildClassifyItemClickListener listener, ClassifyItem item, View view) {
        this.listener = listener;
        this.item = item;
        this.view = view;
    }

    public final void run() {
        // The stored row must exist, because a null result would throw on the field read below.
        ClassifyItem originItem = this.listener.activity.dao.findByTitleAndType(this.item.title, this.item.type);
        // Stats are written only when count or sum differ from the stored row.
        if (originItem.count != this.item.count || originItem.sum != this.item.sum) {
            this.listener.activity.dao.updateStats(this.item);
        }
        // The badge is cleared in both the model and the view.
        this.item.newCount = 0;
        this.view.findViewById(R.id.child_classify_item_hint).setVisibility(View.GONE);
        Intent openActivity = new Intent();
        openActivity.putExtra("text", this.item.title);
        openActivity.putExtra("data_url", this.item.address);
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing RecommendListActivity forward.
        openActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        openActivity.setClass(this.listener.activity, RecommendListActivity.class);
        // Request code 19 marks this screen's result when it comes back to the activity's
        // onActivityResult.
        this.listener.activity.startActivityForResult(openActivity, 19);
        Properties classifyProperties = new Properties();
        // Properties rejects null values, so the item title must be non-null here.
        classifyProperties.put("classify", this.item.title);
        StatService.trackCustomKVEvent(this.listener.activity, "child_classify_300", classifyProperties);
    }

    private final ClassifyItem item;
    private final ChildClassifyItemClickListener listener;
    private final View view;
}
