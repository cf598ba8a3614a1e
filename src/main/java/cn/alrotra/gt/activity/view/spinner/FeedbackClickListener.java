/*
 * Opens the Umeng feedback screen, calling setGoBackButtonVisible first so that the screen shows
 * its back button.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.view.View;

import com.umeng.fb.UMFeedbackService;

final class FeedbackClickListener implements android.view.View.OnClickListener {
    final RightFragment fragment;

    FeedbackClickListener(RightFragment rightfragment) {
        super();
        fragment = rightfragment;
    }

    public final void onClick(View view) {
        UMFeedbackService.setGoBackButtonVisible();
        UMFeedbackService.openUmengFeedbackSDK(fragment.activity);
    }
}
