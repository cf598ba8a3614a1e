/*
 * Runnable posted after a share result, which calls startMainActivity() on the guide activity.
 */
package cn.alrotra.gt.activity;

final class GuideShareDismissRunnable implements Runnable {
    final GuideShareMessageHandler handler;

    @Override
    public final void run() {
        this.handler.activity.startMainActivity();
    }

    GuideShareDismissRunnable(GuideShareMessageHandler guideShareMessageHandler) {
        this.handler = guideShareMessageHandler;
    }
}
