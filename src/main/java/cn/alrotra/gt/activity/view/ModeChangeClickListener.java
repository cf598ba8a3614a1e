/*
 * Hands the loaded item list to TuLiaoMainActivity through its static iconCache, then finishes the
 * activity with RESULT_OK and an is_change_mode extra set to true.
 */
package cn.alrotra.gt.activity.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.alrotra.gt.activity.TuLiaoMainActivity;

final class ModeChangeClickListener implements View.OnClickListener {

    private final TemplateListActivity activity;

    ModeChangeClickListener(TemplateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The list reaches the caller through this static field, not through the result intent.
        TuLiaoMainActivity.iconCache = activity.items;
        Intent intent = new Intent();
        intent.putExtra("is_change_mode", true);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

}
