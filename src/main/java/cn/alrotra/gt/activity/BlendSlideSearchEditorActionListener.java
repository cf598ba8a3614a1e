/*
 * Editor action handler for the blend slide search box. It does the same search and the same two
 * stat counts as the search button's click listener.
 */
package cn.alrotra.gt.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.tencent.stat.StatService;

/**
 * Each action the field reports triggers one search and two stat events. A keyboard that sends
 * more than one action for a single press therefore searches more than once.
 */
final class BlendSlideSearchEditorActionListener implements TextView.OnEditorActionListener {

    private final TuLiaoBlendSlideActivity activity;

    BlendSlideSearchEditorActionListener(TuLiaoBlendSlideActivity activity) {
        this.activity = activity;
    }

    /**
     * The event may be null for IME actions. It is never read here, so that case needs no check.
     */
    @Override
    public final boolean onEditorAction(TextView v,
                                        int actionId,
                                        KeyEvent event) {
        // Searches and counts on any editor action, not just the search key.
        activity.search();
        StatService.trackCustomEvent(activity,
                "tuliao_search_count_300");
        StatService.trackCustomEvent(activity,
                "tuliao_blend_slide_search_300");
        // Only IME_ACTION_SEARCH is reported as handled. Other actions also get the default
        // handling.
        return (actionId == EditorInfo.IME_ACTION_SEARCH);
    }

}
