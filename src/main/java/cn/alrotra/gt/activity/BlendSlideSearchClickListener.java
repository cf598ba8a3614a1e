/*
 * Click handler for the blend slide screen's search button: it runs the activity's search and then
 * counts two custom stat events.
 */
package cn.alrotra.gt.activity;

import android.view.View;

import com.tencent.stat.StatService;

final class BlendSlideSearchClickListener implements View.OnClickListener {

    /**
     * The screen whose search() runs; it is held for as long as the button keeps this listener.
     */
    private final TuLiaoBlendSlideActivity activity;

    BlendSlideSearchClickListener(TuLiaoBlendSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The search runs first. Both stat events are then counted on every click, even with empty
        // input.
        activity.search();
        StatService.trackCustomEvent(activity,
                "tuliao_search_count_300");
        StatService.trackCustomEvent(activity,
                "tuliao_blend_slide_search_300");
    }

}
