/*
 * Called on a short still tap over no grid item.
 */
package cn.alrotra.gt.activity.view.laucher;

public interface OnTapListener {
  void onTap();
}
