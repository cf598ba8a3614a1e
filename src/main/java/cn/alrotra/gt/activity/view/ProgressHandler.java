/*
 * Drives the activity's progress bar from messages: what 0 sets the maximum and what 1 sets the
 * current progress, each read from an Integer in obj.
 */
package cn.alrotra.gt.activity.view;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {

    private final TemplateInfoActivity activity;

    ProgressHandler(TemplateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.progressBar.setMax(((Integer) msg.obj).intValue());
                break;
            case 1:
                // Other what values are ignored; an obj that is not an Integer throws
                // ClassCastException.
                activity.progressBar.setProgress(((Integer) msg.obj).intValue());
        }
    }
}
