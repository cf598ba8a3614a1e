/*
 * Passes a delete request's position on to CenterFragment's static removeSceneAt, together with
 * the fragment this listener was built for.
 */
package cn.alrotra.gt.activity.view.spinner;

import cn.alrotra.gt.activity.view.laucher.OnItemDeleteListener;

final class SceneDeleteListener implements OnItemDeleteListener {
    final CenterFragment fragment;

    SceneDeleteListener(CenterFragment centerfragment) {
        super();
        fragment = centerfragment;
    }

    @Override
    public final void onItemDelete(int position) {
        CenterFragment.removeSceneAt(fragment, position);
    }
}
