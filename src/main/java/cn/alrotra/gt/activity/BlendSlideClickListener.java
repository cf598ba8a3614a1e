/*
 * Forwards a click on whatever view it is attached to into the slide activity's goBack, and keeps
 * no state of its own.
 */
package cn.alrotra.gt.activity;

import android.view.View;

final class BlendSlideClickListener implements View.OnClickListener {

    private final TuLiaoBlendSlideActivity activity;

    BlendSlideClickListener(TuLiaoBlendSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.goBack();
    }

}
