/*
 * Tap handler for the classify grid that ignores every tap while GifClassifyListActivity.editMode
 * is on. Positions below itemCount are real classify cells and open GifListActivity for that
 * item's title under request 34. The trailing cell past them opens GifClassifyCustomActivity under
 * request 31. Each path logs its own statistics event.
 */
package cn.alrotra.gt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.alrotra.gt.database.model.ClassifyItem;

import com.tencent.stat.StatService;

import java.util.Properties;

final class ClassifyItemClickListener implements AdapterView.OnItemClickListener {
    final GifClassifyListActivity activity;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!GifClassifyListActivity.editMode) {
            if (position < this.activity.itemCount) {
                // The tag is the ClassifyItem that ClassifyListAdapter.getView bound to this cell.
                ClassifyItem item = (ClassifyItem) view.getTag();
                Intent intent = new Intent();
                intent.putExtra("text", item.title);
                intent.setClass(this.activity, GifListActivity.class);
                this.activity.startActivityForResult(intent, 34);
                Properties properties = new Properties();
                properties.put("classify", item.title);
                StatService.trackCustomKVEvent(this.activity, "gif_classify_300", properties);
                return;
            }
            Intent intent = new Intent();
            intent.setClass(this.activity, GifClassifyCustomActivity.class);
            this.activity.startActivityForResult(intent, 31);
            StatService.trackCustomEvent(this.activity, "gif_classify_custom_300");
        }
    }

    ClassifyItemClickListener(GifClassifyListActivity classifyListActivity) {
        this.activity = classifyListActivity;
    }
}
