/*
 * Main-thread handler that updates a page's image progress bar: arg1 picks the page, what picks
 * the field, and obj carries the Integer value.
 */
package cn.alrotra.gt.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import cn.alrotra.gt.R;

final class ProgressHandler extends Handler {

    private final TuLiaoBlendSlideActivity activity;

    ProgressHandler(TuLiaoBlendSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        ProgressBar progressBar = (ProgressBar) activity
                .getPageView(msg.arg1)
                .findViewById(R.id.image_progress_bar);
        switch (msg.what) {
        // what 0 sets the maximum and what 1 the current progress; any other code only looks up
        // the bar.
        case 0:
            progressBar.setMax((Integer) msg.obj);
            break;
        case 1:
            progressBar.setProgress((Integer) msg.obj);
            break;
        }
    }
}
