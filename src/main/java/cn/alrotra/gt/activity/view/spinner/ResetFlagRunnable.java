/*
 * Delayed task posted by PageChangeListener; when it runs, it sets application.isShared back to
 * false, reaching the application through the listener's fragment.
 */
package cn.alrotra.gt.activity.view.spinner;

final class ResetFlagRunnable implements Runnable {
    final PageChangeListener owner;

    ResetFlagRunnable(PageChangeListener pagechangelistener) {
        super();
        owner = pagechangelistener;
    }

    public final void run() {
        owner.fragment.activity.application.isShared = false;
    }
}
