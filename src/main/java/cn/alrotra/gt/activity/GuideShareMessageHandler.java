/*
 * Handles share result messages from GuideShareListener. arg1 picks one of three toasts, for
 * success, failure or cancel, and any other value shows none. In every case the main activity is
 * started 200 ms later through GuideShareDismissRunnable.
 */
package cn.alrotra.gt.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class GuideShareMessageHandler implements Handler.Callback {
    final GuidePageActivity activity;

    @Override
    public final boolean handleMessage(Message message) {
        switch (message.arg1) {
            case 1:
                Toast.makeText(this.activity, "分享到新浪微博成功！", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(this.activity, "分享到新浪微博失败！", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(this.activity, "取消分享到新浪微博.", Toast.LENGTH_SHORT).show();
                break;
        }
        this.activity.handler.postDelayed(new GuideShareDismissRunnable(this), 200);
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    GuideShareMessageHandler(GuidePageActivity guidePageActivity) {
        this.activity = guidePageActivity;
    }
}
