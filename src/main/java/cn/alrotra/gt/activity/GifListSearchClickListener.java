/*
 * Search-button handler that opens SearchActivity under request 18 in search mode 3. It passes the
 * list title as text, shows hot words and hides the type selector.
 */
package cn.alrotra.gt.activity;

import android.content.Intent;
import android.view.View;

final class GifListSearchClickListener implements View.OnClickListener {
    final GifListActivity activity;

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, SearchActivity.class);
        intent.putExtra("text", this.activity.title);
        intent.putExtra("search_mode", 3);
        intent.putExtra("show_type_select", false);
        intent.putExtra("show_hot_words", true);
        this.activity.startActivityForResult(intent, 18);
    }

    GifListSearchClickListener(GifListActivity gifListActivity) {
        this.activity = gifListActivity;
    }
}
