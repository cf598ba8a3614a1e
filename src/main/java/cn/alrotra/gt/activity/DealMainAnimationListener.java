package cn.alrotra.gt.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Tracks the menu animation. At the end it hides the menu, makes the three
 * buttons clickable again and refreshes their states.
 */
final class DealMainAnimationListener implements Animation.AnimationListener {
    DealMainAnimationListener(DealMainActivity activity) {
        this.activity = activity;
    }

    public final void onAnimationEnd(Animation animation) {
        this.activity.menuView.setVisibility(View.INVISIBLE);
        this.activity.previousButton.setClickable(true);
        this.activity.nextButton.setClickable(true);
        this.activity.shareButton.setClickable(true);
        this.activity.refreshButtonStates();
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
        // Starting the animation launches a DealMainEnableTask with no arguments.
        new DealMainEnableTask(this.activity).execute(new String[0]);
    }

    private final DealMainActivity activity;
}
