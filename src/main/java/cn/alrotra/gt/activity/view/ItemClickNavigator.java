package cn.alrotra.gt.activity.view;

import android.content.Intent;

import cn.alrotra.gt.activity.TemplateInfoChatActivity;
import cn.alrotra.gt.activity.TemplateInfoEffectsActivity;
import cn.alrotra.gt.activity.TemplateInfoGifActivity;
import cn.alrotra.gt.activity.TemplateInfoMtrActivity;
import cn.alrotra.gt.activity.view.waterfall.internal.ItemClickListener;
import cn.alrotra.gt.database.model.MediaInfo;

import com.tencent.stat.StatService;

import java.util.Properties;

final class ItemClickNavigator implements ItemClickListener {

    final TemplateListActivity activity;

    ItemClickNavigator(TemplateListActivity activity) {
        this.activity = activity;
    }

    /**
     * getWidth() picks the detail screen: 0 chat, 1 effects, 2 gif, 3 mtr. Any other value returns
     * without opening anything or logging stats.
     */
    @Override
    public void onItemClick(int item) {
        MediaInfo info = activity.adapter.getItemAt(item);
        Intent intent = new Intent();
        intent.putExtra("tem_id", info.getHeight());
        intent.putExtra("input_max", info.getDuration());
        intent.putExtra("ext_flag", info.getFrameCount());
        intent.putExtra("hid", info.getWidth());
        if(info.getWidth()==0){
            if (2 != activity.pageNumber) {
                // Outside page 2 the item's path replaces the title when the title is longer than
                // getDuration() and the path is not empty. Example: 12-char title, duration 8,
                // path "abc" gives "abc". This matches TemplateListAdapter, so the thumbnail and
                // the detail screen use the same text.
                String text = activity.title.length()>info.getDuration() && info.getPath().length()>0 ? info.getPath() : activity.title;
                intent.putExtra("text", text);
            }
            intent.setClass(activity, TemplateInfoChatActivity.class);
        }else if(info.getWidth()==2){
            intent.setClass(activity, TemplateInfoGifActivity.class);
        }else if(info.getWidth()==1){
            if (2 != activity.pageNumber) {
                String text = activity.title.length()>info.getDuration() && info.getPath().length()>0 ? info.getPath() : activity.title;
                intent.putExtra("text", text);
            }
            intent.setClass(activity, TemplateInfoEffectsActivity.class);
        }else if(info.getWidth()==3){
            intent.setClass(activity, TemplateInfoMtrActivity.class);
        }else{
            return;
        }
        // Request code 8; stats are logged only after an activity was started.
        activity.startActivityForResult(intent, 8);
        Properties prop = new Properties();
        // The classify value is the same getHeight() sent as tem_id.
        prop.put("classify", info.getHeight());
        StatService.trackCustomKVEvent(activity, "template_info_300", prop);
    }
}
