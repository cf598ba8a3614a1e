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
     * getKind() picks the detail screen: 0 chat, 1 effects, 2 gif, 3 mtr. Any other value returns
     * without opening anything or logging stats.
     */
    @Override
    public void onItemClick(int item) {
        MediaInfo info = activity.adapter.getItemAt(item);
        Intent intent = new Intent();
        intent.putExtra("tem_id", info.getTemplateId());
        intent.putExtra("input_max", info.getInputMax());
        intent.putExtra("ext_flag", info.getExtFlag());
        intent.putExtra("hid", info.getKind());
        if(info.getKind()==0){
            if (2 != activity.pageNumber) {
                // Outside page 2 the item's keyword replaces the title when the title is longer than
                // getInputMax() and the keyword is not empty. Example: 12-char title, input max 8,
                // keyword "abc" gives "abc". This matches TemplateListAdapter, so the thumbnail and
                // the detail screen use the same text.
                String text = activity.title.length()>info.getInputMax() && info.getKeyword().length()>0 ? info.getKeyword() : activity.title;
                intent.putExtra("text", text);
            }
            intent.setClass(activity, TemplateInfoChatActivity.class);
        }else if(info.getKind()==2){
            intent.setClass(activity, TemplateInfoGifActivity.class);
        }else if(info.getKind()==1){
            if (2 != activity.pageNumber) {
                String text = activity.title.length()>info.getInputMax() && info.getKeyword().length()>0 ? info.getKeyword() : activity.title;
                intent.putExtra("text", text);
            }
            intent.setClass(activity, TemplateInfoEffectsActivity.class);
        }else if(info.getKind()==3){
            intent.setClass(activity, TemplateInfoMtrActivity.class);
        }else{
            return;
        }
        // Request code 8; stats are logged only after an activity was started.
        activity.startActivityForResult(intent, 8);
        Properties prop = new Properties();
        // The classify value is the same getTemplateId() sent as tem_id.
        prop.put("classify", info.getTemplateId());
        StatService.trackCustomKVEvent(activity, "template_info_300", prop);
    }
}
