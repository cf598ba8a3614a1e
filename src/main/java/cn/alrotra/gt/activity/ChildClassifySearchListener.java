/*
 * Opens SearchActivity for this classify under request code 17, asking for search mode 1 with the
 * type selector and hot words shown, then reports the tap.
 */
package cn.alrotra.gt.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.stat.StatService;

import java.util.Properties;

final class ChildClassifySearchListener implements View.OnClickListener {
    ChildClassifySearchListener(ChildClassifyActivity activity, String classify) {
        this.activity = activity;
        this.classify = classify;
    }

    public final void onClick(View v) {
        Intent openActivity = new Intent(this.activity, SearchActivity.class);
        openActivity.putExtra("text", this.classify);
        openActivity.putExtra("search_mode", 1);
        openActivity.putExtra("show_type_select", true);
        openActivity.putExtra("show_hot_words", true);
        this.activity.startActivityForResult(openActivity, 17);
        Properties searchProperties = new Properties();
        // Properties rejects null values, so a null classify would throw here after the search
        // screen has already started.
        searchProperties.put("classify", this.classify);
        StatService.trackCustomKVEvent(this.activity, "search_child_classify_300", searchProperties);
    }

    private final String classify;
    private final ChildClassifyActivity activity;
}
