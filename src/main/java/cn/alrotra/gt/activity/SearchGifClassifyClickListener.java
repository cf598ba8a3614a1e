/*
 * Search-button handler for the classify list that opens SearchActivity in search mode 3 under
 * request 29. The type selector and hot words are both hidden, and a statistics event is logged.
 */
package cn.alrotra.gt.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.stat.StatService;

final class SearchGifClassifyClickListener implements View.OnClickListener {
    final GifClassifyListActivity activity;

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, SearchActivity.class);
        intent.putExtra("search_mode", 3);
        intent.putExtra("show_type_select", false);
        intent.putExtra("show_hot_words", false);
        this.activity.startActivityForResult(intent, 29);
        StatService.trackCustomEvent(this.activity, "search_gif_classify_300");
    }

    SearchGifClassifyClickListener(GifClassifyListActivity classifyListActivity) {
        this.activity = classifyListActivity;
    }
}
