package cn.alrotra.gt.activity.view.spinner;

import cn.alrotra.gt.activity.view.laucher.CompletionListener;

final class ReloadListener implements CompletionListener {
    final CenterFragment fragment;

    ReloadListener(CenterFragment centerfragment) {
        super();
        fragment = centerfragment;
    }

    @Override
    public final void onDone() {
        fragment.updateIndicators();
    }
}
