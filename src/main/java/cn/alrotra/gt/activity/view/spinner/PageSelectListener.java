package cn.alrotra.gt.activity.view.spinner;

import cn.alrotra.gt.activity.view.laucher.OnItemActionListener;

final class PageSelectListener implements OnItemActionListener {
    final CenterFragment fragment;

    PageSelectListener(CenterFragment centerfragment) {
        super();
        fragment = centerfragment;
    }

    @Override
    public final void onItemClick(int i) {
        CenterFragment.removeSceneAt(fragment, i);
    }
}
