/*
 * Ends the slide activity with RESULT_OK and an is_change_mode flag, after handing the activity's
 * tag list to the static iconCache field on TuLiaoMainActivity.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class ChangeModeClickListener implements View.OnClickListener {

    private final TuLiaoBlendSlideActivity activity;

    ChangeModeClickListener(TuLiaoBlendSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Assigned before finish, so the static field already holds the list once the result is
        // delivered.
        TuLiaoMainActivity.iconCache = activity.tagList;
        Intent intent = new Intent();
        intent.putExtra("is_change_mode", true);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

}
