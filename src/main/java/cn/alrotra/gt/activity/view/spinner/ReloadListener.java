/*
 * Refreshes CenterFragment's page indicators whenever the launcher reports a page change; it only
 * forwards the event and keeps no state of its own.
 */
package cn.alrotra.gt.activity.view.spinner;

import cn.alrotra.gt.activity.view.laucher.OnPageChangedListener;

final class ReloadListener implements OnPageChangedListener {
    final CenterFragment fragment;

    ReloadListener(CenterFragment centerfragment) {
        super();
        fragment = centerfragment;
    }

    @Override
    public final void onPageChanged() {
        fragment.updateIndicators();
    }
}
