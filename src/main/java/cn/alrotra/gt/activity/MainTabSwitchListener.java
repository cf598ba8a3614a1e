/*
 * Tab listener for MainADTActivity that shows one fragment in the content area and hides the
 * others: the first action shows tuliaoFragment and reloads its hints, and the second shows
 * latelyShareFragment, creating it on first use, and reloads its items.
 */
package cn.alrotra.gt.activity;

import android.support.v4.app.FragmentTransaction;

import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.view.adt.LatelyShareFragment;
import cn.alrotra.gt.activity.view.adt.TabActionListener;

final class MainTabSwitchListener implements TabActionListener {
    final MainADTActivity activity;

    MainTabSwitchListener(MainADTActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFirstAction() {
        FragmentTransaction fragmenttransaction = activity.getSupportFragmentManager().beginTransaction();
        // TRANSIT_NONE switches tabs with no transition animation.
        fragmenttransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        if (activity.latelyShareFragment != null) {
            fragmenttransaction.hide(activity.latelyShareFragment);
        }
        if (activity.tuliaoSlideBlendFragment != null) {
            fragmenttransaction.hide(activity.tuliaoSlideBlendFragment);
        }
        // tuliaoFragment is shown without a null check, so the activity must have added it before
        // this runs.
        fragmenttransaction.show(activity.tuliaoFragment);
        fragmenttransaction.commitAllowingStateLoss();
        activity.tuliaoFragment.loadHints();
    }

    @Override
    public final void onSecondAction() {
        FragmentTransaction fragmenttransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmenttransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        // Created and added once; the same instance stays on the activity for later switches and
        // for the other listeners' hide calls.
        if (activity.latelyShareFragment == null) {
            activity.latelyShareFragment = new LatelyShareFragment();
            fragmenttransaction.add(R.id.content_fragment, activity.latelyShareFragment);
        }
        if (activity.tuliaoSlideBlendFragment != null) {
            fragmenttransaction.hide(activity.tuliaoSlideBlendFragment);
        }
        fragmenttransaction.hide(activity.tuliaoFragment);
        fragmenttransaction.show(activity.latelyShareFragment);
        fragmenttransaction.commitAllowingStateLoss();
        activity.latelyShareFragment.reloadItems();
    }
}
