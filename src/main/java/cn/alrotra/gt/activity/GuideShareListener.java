/*
 * Listener for share callbacks from the ShareSDK platform. Each callback builds a new Message and
 * hands it to the activity's handler, so GuideShareMessageHandler does the UI work. The result map
 * passed to onComplete is not forwarded.
 */
package cn.alrotra.gt.activity;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Forwards share results to the activity's handler. arg1 is 1 for complete, 2 for error and 3 for
 * cancel; arg2 carries the action and obj the platform.
 */
final class GuideShareListener implements PlatformActionListener {
    final GuidePageActivity activity;

    @Override
    public final void onCancel(Platform platform, int action) {
        Message message = new Message();
        message.arg1 = 3;
        message.arg2 = action;
        message.obj = platform;
        // sendMessage only queues the message, so it is handled later on the handler's thread, not
        // inside this callback.
        this.activity.handler.sendMessage(message);
    }

    @Override
    public final void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        Message message = new Message();
        message.arg1 = 1;
        message.arg2 = action;
        message.obj = platform;
        this.activity.handler.sendMessage(message);
    }

    @Override
    public final void onError(Platform platform, int action, Throwable throwable) {
        Message message = new Message();
        message.arg1 = 2;
        message.arg2 = action;
        message.obj = platform;
        this.activity.handler.sendMessage(message);
    }

    GuideShareListener(GuidePageActivity guidePageActivity) {
        this.activity = guidePageActivity;
    }
}
