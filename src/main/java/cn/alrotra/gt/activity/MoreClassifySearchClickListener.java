package cn.alrotra.gt.activity;

import android.view.View;

final class MoreClassifySearchClickListener implements android.view.View.OnClickListener {
    final MoreClassifyCustomActivity activity;

    MoreClassifySearchClickListener(MoreClassifyCustomActivity moreclassifycustomacitvity) {
        activity = moreclassifycustomacitvity;
    }

    @Override
    public final void onClick(View view) {
        // Cancel is disabled only while the synchronous startSearch call runs.
        activity.cancelButton.setClickable(false);
        MoreClassifyCustomActivity.startSearch(activity);
        activity.cancelButton.setClickable(true);
    }
}
