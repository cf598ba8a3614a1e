/*
 * Forwards share platform callbacks to ShareBindHandler. Each callback posts a Message to the
 * handler. arg1 holds the outcome code (1 complete, 2 error, 3 cancel), arg2 holds the action and
 * obj holds the platform.
 */
package cn.alrotra.gt.activity;

import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ShareResultListener implements PlatformActionListener {

    final ShareWeiboActivity activity;

    private Handler handler;

    ShareResultListener(ShareWeiboActivity activity) {
        this.activity = activity;
        this.handler = new ShareBindHandler(this);
    }

    @Override
    public final void onCancel(Platform platform, int action) {
        Message msg = new Message();
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = platform;
        handler.sendMessage(msg);
    }

    @Override
    public final void onComplete(
            Platform platform, int action, HashMap<String, Object> userRes) {
        // userRes is not forwarded; only the outcome, action and platform reach the handler.
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        handler.sendMessage(msg);
    }

    @Override
    public final void onError(Platform platform, int action, Throwable t) {
        t.printStackTrace();
        Message msg = new Message();
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = platform;
        handler.sendMessage(msg);
    }
}
