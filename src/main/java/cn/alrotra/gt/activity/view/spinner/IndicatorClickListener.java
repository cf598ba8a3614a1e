/*
 * Snaps the fragment's pager to the page whose number is stored as the clicked view's parent id.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.view.View;

final class IndicatorClickListener implements View.OnClickListener {
	final CenterFragment fragment;

	IndicatorClickListener(CenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// The clicked view itself is only used to reach its parent.
		View parent = (View) v.getParent();
		// The parent's view id is used as the pager position.
		int position = parent.getId();
		fragment.pager.snapToPage(position);
	}
}
