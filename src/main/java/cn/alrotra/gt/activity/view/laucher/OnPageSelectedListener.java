/*
 * Told which page index to show when a drag lingers at an edge.
 */
package cn.alrotra.gt.activity.view.laucher;

public interface OnPageSelectedListener {
  void onPageSelected(final int pageNumber);
}
