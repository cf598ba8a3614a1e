package cn.alrotra.gt.activity.view.waterfall.internal;

/**
 * Told the adapter position of the item the user tapped.
 */
public interface ItemClickListener {
	void onItemClick(int position);
}
