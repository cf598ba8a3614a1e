/*
 * Keyword callback that switches the main screen's content area to the slide-blend fragment,
 * creating it on first use, hiding the share and main fragments, then loading pages for the chosen
 * keyword.
 */
package cn.alrotra.gt.activity;

import android.support.v4.app.FragmentTransaction;

import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.view.adt.KeywordCallback;
import cn.alrotra.gt.activity.view.adt.TuliaoSlideBlendFragment;

final class MainBlendSwitchListener implements KeywordCallback {
    final MainADTActivity activity;

    MainBlendSwitchListener(MainADTActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onKeywordSelected(String keyword) {
        FragmentTransaction fragmenttransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmenttransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        // The fragment is created and added only once; later calls reuse the instance kept on the
        // activity.
        if (activity.tuliaoSlideBlendFragment == null) {
            activity.tuliaoSlideBlendFragment = new TuliaoSlideBlendFragment();
            fragmenttransaction.add(R.id.content_fragment, activity.tuliaoSlideBlendFragment);
        }
        if (activity.latelyShareFragment != null) {
            fragmenttransaction.hide(activity.latelyShareFragment);
        }
        fragmenttransaction.hide(activity.tuliaoFragment);
        fragmenttransaction.show(activity.tuliaoSlideBlendFragment);
        // commitAllowingStateLoss lets the switch go through even after the activity state is
        // saved, at the cost of losing it on restore.
        fragmenttransaction.commitAllowingStateLoss();
        // The fragment must be attached before its list loads, which reads its activity.
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.tuliaoSlideBlendFragment.loadPages(keyword);
    }
}
