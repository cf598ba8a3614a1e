/*
 * Declares one callback that receives an ItemHorizontalScroll when it reports a scroll.
 */
package cn.alrotra.gt.activity.view;

public interface ItemScrollListener {
	public void onItemScrolled(ItemHorizontalScroll scrollView);
}
