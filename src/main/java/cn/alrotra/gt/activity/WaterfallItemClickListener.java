package cn.alrotra.gt.activity;

import android.content.Intent;

import cn.alrotra.gt.activity.view.waterfall.internal.ItemClickListener;
import cn.alrotra.gt.database.model.MediaInfo;

/**
 * Opens TemplateInfoGifActivity for the tapped item under request 8. The extras map getters to
 * keys as written, e.g. tem_id from getTemplateId() and hid from getKind().
 */
final class WaterfallItemClickListener implements ItemClickListener {
    final GifListActivity activity;

    @Override
    public final void onItemClick(int position) {
        MediaInfo item = this.activity.adapter.getGifItem(position);
        Intent intent = new Intent();
        intent.putExtra("tem_id", item.getTemplateId());
        intent.putExtra("input_max", item.getInputMax());
        intent.putExtra("ext_flag", item.getExtFlag());
        intent.putExtra("hid", item.getKind());
        intent.setClass(this.activity, TemplateInfoGifActivity.class);
        this.activity.startActivityForResult(intent, 8);
    }

    WaterfallItemClickListener(GifListActivity gifListActivity) {
        this.activity = gifListActivity;
    }
}
