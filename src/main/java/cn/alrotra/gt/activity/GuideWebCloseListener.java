package cn.alrotra.gt.activity;

import android.view.View;

/**
 * Finishes the guide web page activity when clicked.
 */
final class GuideWebCloseListener implements android.view.View.OnClickListener {
    final GuideWebPageActivity activity;

    GuideWebCloseListener(GuideWebPageActivity guidewebpageacitvity) {
        activity = guidewebpageacitvity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
