package cn.alrotra.gt.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class MoreClassifyEditorActionListener implements TextView.OnEditorActionListener {
    final MoreClassifyCustomActivity activity;

    MoreClassifyEditorActionListener(MoreClassifyCustomActivity moreclassifycustomacitvity) {
        activity = moreclassifycustomacitvity;
    }

    @Override
    public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        // Searches on any editor action, but consumes the event only for action 3
        // (IME_ACTION_SEARCH).
        MoreClassifyCustomActivity.startSearch(activity);
        return i == 3;
    }
}
