/*
 * On a tap on the launcher pager, ends the application-wide loading state if it is set. It clears
 * isSinaShare and isLoading, removes the floating previewImage from the window manager and
 * refreshes the adapters of the selected pages.
 */
package cn.alrotra.gt.activity.view.spinner;

import cn.alrotra.gt.activity.view.laucher.OnPagerTapListener;
import cn.alrotra.gt.activity.view.laucher.LauncherAdapter;

final class LauncherPanelListener implements OnPagerTapListener {
    final CenterFragment fragment;

    LauncherPanelListener(CenterFragment centerfragment) {
        super();
        fragment = centerfragment;
    }

    @Override
    public final void onTap() {
        if (fragment.activity.application.isLoading) {
            fragment.activity.application.isSinaShare = false;
            fragment.activity.application.isLoading = false;
            // The null check, together with setting previewImage to null afterwards, keeps
            // removeView from running twice for the same view.
            if (fragment.activity.application.previewImage != null) {
                fragment.activity.application.windowManager.removeView(fragment.activity.application.previewImage);
                fragment.activity.application.previewImage = null;
            }
            // Entries from index 1 onward are refreshed, and each entry's adapter is cast to
            // LauncherAdapter before notifyDataSetChanged.
            for (int i = 1; i < fragment.activity.application.selectedList.size(); i++) {
                LauncherAdapter launcheradapter = (LauncherAdapter) fragment.activity.application.selectedList.get(i).getAdapter();
                launcheradapter.notifyDataSetChanged();
            }

        }
    }
}
