/*
 * One recent file in the grid, holding its absolute path.
 */
package cn.alrotra.gt.activity.view.adt;

final class LatelyItem
{
	public String path;
	final LatelyShareFragment fragment;

	LatelyItem(LatelyShareFragment latelyshare)
	{
		fragment = latelyshare;
	}
}
