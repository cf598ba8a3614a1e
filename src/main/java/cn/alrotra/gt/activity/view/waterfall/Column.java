/*
 * Tracks one vertical column of a MultiColumnListView without holding any views itself. A list
 * child counts as part of the column when its left edge equals the column's left, or when the list
 * reports it as a header or footer. Top and bottom are recomputed by scanning the list's children
 * on each call. The list sets left and width during measure, and saveTop and reset manage fallback
 * offsets that apply when no child matches.
 */
package cn.alrotra.gt.activity.view.waterfall;

import android.view.View;

class Column
{
	final MultiColumnListView listView;
	int width;
	/**
	 * Must differ between columns, because the left edge alone decides which children belong to a
	 * column.
	 */
	int left;

	private int index;
	private int topOffset;
	private int bottomOffset;
	
	public Column(MultiColumnListView parent, int index)
	{
		listView = parent;
		topOffset = 0;
		bottomOffset = 0;
		
		this.index = index;
	}
	
	
	public final int getLeft()
	{
		return this.left;
	}

	/**
	 * Shifts every child of this column, headers and footers included, by offset pixels; an offset
	 * of zero skips the scan.
	 */
	public final void offsetChildren(int offset)
	{
		if (offset != 0)
		{
			int childCount = listView.getChildCount();
			int left = this.left;
			View child;
			
			for (int i = 0; i < childCount; i++)
			{
				child = listView.getChildAt(i);
				if (child.getLeft() == left || listView.isHeaderOrFooterView(child))
				{
					child.offsetTopAndBottom(offset);
				}
			}
		}
	}

	public final int getWidth()
	{
		return this.width;
	}
	
	public final int getIndex()
	{
		return this.index;
	}
	
	public int getBottom()
	{
		int childCount = listView.getChildCount();
		int left = this.left;
		View child;
		// Starts at MIN_VALUE so any matching child replaces it; the value surviving unchanged
		// means no child matched.
		int bottom = Integer.MIN_VALUE;
		for (int i = 0; i < childCount; i++)
		{
			child = listView.getChildAt(i);
			if (child.getLeft() == left || listView.isHeaderOrFooterView(child))
			{
				if (bottom < child.getBottom())
					bottom = child.getBottom();
			}
		}
		
		// With no matching child, the bottom falls back to bottomOffset, which saveTop sets from
		// the current top.
		if (bottom == Integer.MIN_VALUE)
			bottom = this.bottomOffset;
		
		return bottom;
	}
	
	public int getTop()
	{
		int childCount = listView.getChildCount();
		int left = this.left;
		View child;
		int top = Integer.MAX_VALUE;
		for (int i = 0; i < childCount; i++)
		{
			child = listView.getChildAt(i);
			if (child.getLeft() == left || listView.isHeaderOrFooterView(child))
			{
				if (top > child.getTop())
					top = child.getTop();
			}
		}

		if (top == Integer.MAX_VALUE)
			top = this.topOffset;
		
		return top;
	}
	
	public final void saveTop()
	{
		this.topOffset = 0;
		// After this, a column left without children reports its old top as its bottom and 0 as
		// its top.
		this.bottomOffset = getTop();
	}
	
	public final void reset()
	{
		this.topOffset = 0;
		this.bottomOffset = 0;
	}
	
}
