package cn.alrotra.gt.activity.view.spinner;

import cn.alrotra.gt.activity.view.laucher.CompletionCallback;
import cn.alrotra.gt.activity.view.laucher.DragGridView;
import cn.alrotra.gt.activity.view.laucher.LauncherAdapter;

final class LauncherPanelListener implements CompletionCallback {
    final CenterFragment fragment;

    LauncherPanelListener(CenterFragment centerfragment) {
        super();
        fragment = centerfragment;
    }

    @Override
    public final void onDone() {
        if (fragment.activity.launcher.dragging) {
            fragment.activity.launcher.editing = false;
            fragment.activity.launcher.dragging = false;
            if (fragment.activity.launcher.dragView != null) {
                fragment.activity.launcher.pageContainer.removeView(fragment.activity.launcher.dragView);
                fragment.activity.launcher.dragView = null;
            }
            for (int i = 1; i < fragment.activity.launcher.pages.size(); i++) {
                LauncherAdapter launcheradapter = (LauncherAdapter) ((DragGridView) fragment.activity.launcher.pages.get(i)).getAdapter();
                launcheradapter.notifyDataSetChanged();
            }

        }
    }
}
