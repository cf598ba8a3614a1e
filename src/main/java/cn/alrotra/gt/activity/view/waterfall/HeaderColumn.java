/*
 * Column used for header views, with index Integer.MAX_VALUE; its top and bottom span all regular
 * columns by delegating to the list's smallest child top and largest child bottom.
 */
package cn.alrotra.gt.activity.view.waterfall;

final class HeaderColumn extends Column
{
	final MultiColumnListView parentView;

	public HeaderColumn(MultiColumnListView parent)
	{
		super(parent, Integer.MAX_VALUE);
		parentView = parent;
	}

	@Override
	public int getBottom()
	{
		return parentView.getLargestChildBottom();
	}
	
	@Override
	public int getTop()
	{
		return parentView.getSmallestChildTop();
	}
}
