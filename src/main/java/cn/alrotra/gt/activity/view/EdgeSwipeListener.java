/*
 * Contract between TuLiaoViewPager and its holder for swipes that go past the first or last page.
 */
package cn.alrotra.gt.activity.view;

/**
 * Asked by TuLiaoViewPager on a horizontal swipe: onSwipeBeyondFirst for a swipe to the right,
 * onSwipeBeyondLast for one to the left. True takes the swipe from the pager.
 */
public interface EdgeSwipeListener {
    /**
     * Two separate yes/no checks, so callers can react to each failure on its own.
     */
    boolean onSwipeBeyondFirst();
    
    boolean onSwipeBeyondLast();
}
