/*
 * Routes a tap on a launcher card to the matching screen, chosen first by the card's mode and
 * then, for unknown modes, by its type. Modes 3 and 4 launch their screens straight away. Every
 * other card first has its update badge cleared and its click passed to sceneStore, and then opens
 * a child-classify, recommend, web-detail, more-classify, GIF or search list. Each screen is
 * started with its own request code (12, 13, 20, 26, 27, 30), and StatService events record the
 * tap.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.alrotra.gt.R;
import cn.alrotra.gt.database.model.ChiefFeature;
import cn.alrotra.gt.database.model.ClassifyItem;

import com.tencent.stat.StatService;

import java.util.Properties;

/**
 * 卡片点击：根据 mode/type 分流到子分类/网页详情/更多分类/图聊/动态图等页面。
 */
final class ClassifyItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final CenterFragment fragment;

    ClassifyItemClickListener(CenterFragment centerfragment) {
        super();
        fragment = centerfragment;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // The card's model comes from the clicked view's tag, not from the adapter position, so
        // each card view must carry its ChiefFeature as its tag.
        ChiefFeature chieffeature = (ChiefFeature) view.getTag();
        Intent intent = new Intent();
        // 图聊
        if ("3".equals(chieffeature.mode)) {
            intent.setClass(fragment.activity, cn.alrotra.gt.activity.TuLiaoMainActivity.class);
            fragment.activity.startActivityForResult(intent, 26);
            StatService.trackCustomEvent(fragment.activity, "\u56FE\u804A");
            return;
        }
        // 动态图分类列表
        if ("4".equals(chieffeature.mode)) {
            intent.setClass(fragment.activity, cn.alrotra.gt.activity.GifClassifyListActivity.class);
            fragment.activity.startActivityForResult(intent, 27);
            StatService.trackCustomEvent(fragment.activity, "\u52A8\u6001\u56FE");
            return;
        }
        // 普通卡片：清角标、记录点击、按 mode 分流
        Properties properties = new Properties();
        // One property map tagged with the card title is reused by whichever key-value event fires
        // in the branches below.
        properties.put("classify", chieffeature.title);
        // Zeroing extra and hiding txt_update_count together keep the model and the view in step
        // before the feature is handed to sceneStore.updateStats.
        chieffeature.extra = 0;
        ((TextView) view.findViewById(R.id.txt_update_count)).setVisibility(View.INVISIBLE);
        fragment.sceneStore.updateStats(chieffeature);
        // Offsets the adapter position by six per columnCount: with columnCount 2 and position 3
        // the index is 2*6+3 = 15. Only mode 0 with children and mode 2 pass it on.
        int realIndex = fragment.activity.application.columnCount * 6 + i;
        if ("0".equals(chieffeature.mode)) {
            // 有子项→子分类页；无子项→推荐列表
            if (chieffeature.items.size() > 0) {
                intent.putExtra("title", chieffeature.title);
                intent.putExtra("index", realIndex);
                intent.setClass(fragment.activity, cn.alrotra.gt.activity.ChildClassifyActivity.class);
                fragment.activity.startActivityForResult(intent, 13);
            } else {
                intent.putExtra("text", chieffeature.title);
                intent.putExtra("data_url", chieffeature.address);
                intent.setClass(fragment.activity, cn.alrotra.gt.activity.RecommendListActivity.class);
                fragment.activity.startActivityForResult(intent, 20);
            }
            StatService.trackCustomKVEvent(fragment.activity, "launcher_main_300", properties);
            StatService.trackCustomEvent(fragment.activity, chieffeature.title);
        } else if ("1".equals(chieffeature.mode)) {
            // 网页详情页
            ClassifyItem classifyitem = chieffeature.items.get(0);
            intent.putExtra("title", classifyitem.title);
            intent.putExtra("content", classifyitem.content);
            intent.putExtra("url", classifyitem.url);
            intent.putExtra("small_image", classifyitem.smallUrl);
            intent.putExtra("big_image", classifyitem.bigImage);
            intent.setClass(fragment.activity, cn.alrotra.gt.activity.WebPageInfoActivity.class);
            fragment.activity.startActivity(intent);
            StatService.trackCustomKVEvent(fragment.activity, "launcher_main_300", properties);
            StatService.trackCustomEvent(fragment.activity, chieffeature.title);
        } else if ("2".equals(chieffeature.mode)) {
            // 更多分类列表
            intent.putExtra("index", realIndex);
            intent.setClass(fragment.activity, cn.alrotra.gt.activity.MoreClassifyListActivity.class);
            fragment.activity.startActivityForResult(intent, 12);
            StatService.trackCustomKVEvent(fragment.activity, "launcher_main_300", properties);
            StatService.trackCustomEvent(fragment.activity, chieffeature.title);
        } else if (!fragment.activity.application.isLoading) {
            // 未在拖动时按 type 分流：推荐列表 / GIF 列表 / 搜索列表
            if ("1".equals(chieffeature.type)) {
                intent.putExtra("text", chieffeature.title);
                intent.putExtra("data_url", chieffeature.address);
                intent.setClass(fragment.activity, cn.alrotra.gt.activity.RecommendListActivity.class);
                fragment.activity.startActivityForResult(intent, 20);
                StatService.trackCustomKVEvent(fragment.activity, "child_classify_300", properties);
            } else if ("3".equals(chieffeature.type)) {
                intent.putExtra("text", chieffeature.title);
                intent.putExtra("data_url", chieffeature.address);
                intent.setClass(fragment.activity, cn.alrotra.gt.activity.GifListActivity.class);
                fragment.activity.startActivityForResult(intent, 30);
                StatService.trackCustomKVEvent(fragment.activity, "gif_classify_300", properties);
            } else {
                // Types other than 1 and 3 go to SearchMtrListActivity with only the title and no
                // data_url, and they share request code 20 with the recommend list.
                intent.putExtra("text", chieffeature.title);
                intent.setClass(fragment.activity, cn.alrotra.gt.activity.SearchMtrListActivity.class);
                fragment.activity.startActivityForResult(intent, 20);
                StatService.trackCustomKVEvent(fragment.activity, "more_classify_300", properties);
            }
        }
    }
}
