/*
 * When a launcher page is selected, snaps the pager to it, refreshes the page indicators and
 * schedules ResetFlagRunnable to clear application.isShared later on the calling thread's looper.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.os.Handler;

import cn.alrotra.gt.activity.view.laucher.OnPageSelectedListener;

final class PageChangeListener implements OnPageSelectedListener {
    final CenterFragment fragment;

    PageChangeListener(CenterFragment centerfragment) {
        super();
        fragment = centerfragment;
    }

    @Override
    public final void onPageSelected(int i) {
        fragment.pager.snapToPage(i);
        fragment.updateIndicators();
        // 延迟 800ms 清除滚动标志
        new Handler().postDelayed(new ResetFlagRunnable(this), 800L);
    }
}
