package cn.alrotra.gt.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class GifEditorActionListener implements TextView.OnEditorActionListener{
    final GifClassifyCustomActivity activity;
    
    GifEditorActionListener(GifClassifyCustomActivity customActivity) {
        this.activity = customActivity;
    }
    
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // startPreview runs for every editor action, but the action counts as handled only for
        // IME_ACTION_SEARCH.
        GifClassifyCustomActivity.startPreview(activity);
        return actionId==EditorInfo.IME_ACTION_SEARCH;   
    }
}
