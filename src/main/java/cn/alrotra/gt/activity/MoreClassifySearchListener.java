/*
 * Click listener that opens SearchActivity for the classify list in search mode 2 with type
 * selection and hot words hidden, expecting a result under request code 28, and logs a search
 * event.
 */
package cn.alrotra.gt.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.stat.StatService;

final class MoreClassifySearchListener implements View.OnClickListener {
    final MoreClassifyListActivity activity;

    MoreClassifySearchListener(MoreClassifyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("search_mode", 2);
        intent.putExtra("show_type_select", false);
        intent.putExtra("show_hot_words", false);
        activity.startActivityForResult(intent, 28);
        StatService.trackCustomEvent(activity, "search_more_classify_300");
    }
}
