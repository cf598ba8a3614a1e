/*
 * Staggered multi-column list built on PLA_ListView. It overrides the base class's layout hooks so
 * that each item position is assigned to one Column, then measured at that column's width and
 * placed at its left. Column count and spacing come from styled attributes at construction, with
 * separate landscape and portrait counts, and onMeasure splits the width between the columns.
 * mPositionColumns remembers each position's column. The smallest and largest top and bottom
 * queries over all columns give the base class the edges it lays items against.
 */
package cn.alrotra.gt.activity.view.waterfall;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;

import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.view.waterfall.internal.PLA_ListView;

public class MultiColumnListView extends PLA_ListView 
{
	/**
	 * Used as a divisor for row indexes and column widths, so the attribute values must be at
	 * least 1.
	 */
	private int mColumnCount = 2;
	private Column[] mColumns = null;
	
	private Column mHeaderColumn = null;
	// Keeps track of which column a specific item position was placed in
	private SparseIntArray mPositionColumns = new SparseIntArray();
	
	private int mColumnSpacing = 0;
	private int mColumnSpacingEnd = 0;

	private Rect mWindowFrame = new Rect();
	
	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(attrs);
	}
	
	public MultiColumnListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(attrs);
	}
	
	public MultiColumnListView(Context context) {
		super(context);
		initAttributes((AttributeSet)null);
	}

	private void initAttributes(AttributeSet attrs) {
		
		// Orientation is read once from the visible display frame; a frame wider than tall picks
		// the landscape count when that attribute is set.
		getWindowVisibleDisplayFrame(mWindowFrame);

		if (attrs == null) {
			mColumnCount = 2;
		} else {
			TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.c);
			
			// -1 marks an absent attribute. For example, a 1280x720 frame with
			// landscapeColumnCount 3 and columnCount 2 yields three columns.
			int columnsLand = ta.getInteger(R.styleable.c_landscapeColumnCount, -1);
			int columnsPort = ta.getInteger(R.styleable.c_columnCount, -1);

			if (mWindowFrame.width() > mWindowFrame.height() && columnsLand != -1) {
				mColumnCount = columnsLand;
			} else if (columnsPort != -1) {
				mColumnCount = columnsPort;
			} else {
				mColumnCount = 2;
			}
			
			mColumnSpacing = ta.getDimensionPixelSize(R.styleable.c_columnSpacing, 0);
			mColumnSpacingEnd = ta.getDimensionPixelSize(R.styleable.c_columnSpacingEnd, 0);
			
			ta.recycle();
		}

		// Columns are created only here, so the count stays fixed for this view's lifetime.
		mColumns = new Column[mColumnCount];
		for (int i=0; i<mColumnCount; i++) {
			mColumns[i] = new Column(this, i);
		}
		
		mHeaderColumn = new HeaderColumn(this);
	}
	
	private boolean isHeaderView(int position) {
		return (mAdapter.getItemViewType(position) == -2);
	}

	@Override
	protected int getRowIndex(int position)
	{
		// Assumes positions fill the columns in turn; with 2 columns, position 5 is row 2.
		return position / mColumnCount;
	}

	@Override
	protected void saveColumnTops()
	{
		for (Column col : mColumns)
		{
			col.saveTop();
		}
	}

	// Assigns a column to the item at the given position
	@Override
	protected void onItemAdded(int position, boolean after)
	{
		// The base class runs first. Header rows then get no column entry and are positioned
		// through mHeaderColumn.
		super.onItemAdded(position, after);

		if (isHeaderView(position))
			return;
		
		// Look to see if this was an old child of ours
		int col = mPositionColumns.get(position, -1);
		Column target;

		// A remembered column wins, so an item scrolled off and back on returns to the same
		// column.
		if (col != -1)
		{
			target = mColumns[col];
		}
		else
		{
			// The first items fill the columns in order, later ones go to the best fitting column
			col = Math.max(0, position - getHeaderViewsCount());
			// For example, with one header and 3 columns, positions 1 to 3 go to columns 0 to 2.
			if (col < mColumnCount)
			{
				target = mColumns[col];
			}
			else if (after)
			{
				// Place new items in the column with the smallest bottom
				target = mColumns[0];
				for (Column column : mColumns)
				{
					// The strict comparison keeps the lowest-indexed column on ties; the same
					// holds for the top search below.
					if (target.getBottom() > column.getBottom())
						target = column;
				}
			}
			else
			{
				// Place new items in the column with the smallest top
				target = mColumns[0];
				for (Column column : mColumns)
				{
					if (target.getTop() > column.getTop())
						target = column;
				}
			}
		}
		
		// SparseIntArray.append is optimised for keys larger than all existing ones but still
		// accepts any key order.
		mPositionColumns.append(position, target.getIndex());
	}

	// Measures the given child
	@Override
	protected void measureItem(View child, int position, int parentWidthSpec, int parentHeightSpec)
	{
		// Headers and footers are measured with the list's own specs. Other items get their
		// column's width as an exact spec, or width 0 if they have no column entry.
		if (!isHeaderOrFooterView(child))
		{
			int col = mPositionColumns.get(position, -1);
			int width = 0;
			
			if (col != -1)
				width = mColumns[col].getWidth();
			
			// width | EXACTLY builds the exact spec by hand; a 300px column forces a 300px-wide
			// child.
			child.measure(width | MeasureSpec.EXACTLY, parentHeightSpec);
		}
		else
			child.measure(parentWidthSpec, parentHeightSpec);	
	}

	@Override
	protected void alignColumns(boolean firstVisible)
	{
		int dist = getScrollDistance();
		
		// When the first item is not visible and the scroll distance is zero, every column is
		// shifted so its top matches column 0's; tops of 0 and 24 move column 1 up by 24.
		if (!firstVisible && dist == 0)
		{
			int top = mColumns[0].getTop();
			for (Column c : mColumns)
			{
				c.offsetChildren(top - c.getTop());
			}			
		}
		
		super.alignColumns(firstVisible);
	}

	@Override
	protected int getItemLeft(int position)
	{
		// Ask the columns for the left most point of the column we associated
		// this position with
		if (isHeaderView(position))
			return mHeaderColumn.getLeft();
		
		int col = mPositionColumns.get(position, -1);
		
		// A position with no column entry is placed at x 0.
		if (col == -1)
			return 0;

		return mColumns[col].getLeft();
	}

	@Override
	protected void resetColumns()
	{
		for (Column col : mColumns)
		{
			col.reset();
		}
	}

	@Override
	protected int getSmallestChildBottom()
	{
		int min = Integer.MAX_VALUE;
		for (Column c : mColumns)
		{
			int b = c.getBottom();
			if (min > b)
				min = b;
		}
		return min;
	}

	@Override
	protected int getItemBottom(int position)
	{
		if (isHeaderView(position))
			return mHeaderColumn.getBottom();
		
		// Ask the appropriate column for the bottom edge of this view
		int col = mPositionColumns.get(position, -1);
		// A position with no column entry falls back to the lowest bottom across all columns.
		if (col == -1)
			return getSmallestChildBottom();
		return mColumns[col].getBottom();
	}

	@Override
	protected int getLargestChildTop()
	{
		int max = Integer.MIN_VALUE;
		for (Column c : mColumns)
		{
			int b = c.getTop();
			if (max < b)
				max = b;
		}
		return max;
	}

	@Override
	protected int getItemTop(int position)
	{
		if (isHeaderView(position))
			return mHeaderColumn.getTop();

		// Ask the appropriate column for the top edge of this view
		int col = mPositionColumns.get(position, -1);
		// A position with no column entry falls back to the largest top across all columns.
		if (col == -1)
			return getLargestChildTop();
		return mColumns[col].getTop();
	}

	@Override
	protected int getLargestChildBottom()
	{
		int max = Integer.MIN_VALUE;
		for (Column c : mColumns)
		{
			int b = c.getBottom();
			if (max < b)
				max = b;
		}
		return max;
	}

	@Override
	protected int getSmallestChildTop()
	{
		int min = Integer.MAX_VALUE;
		for (Column c : mColumns)
		{
			int b = c.getTop();
			if (min > b)
				min = b;
		}
		return min;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// Each column gets an equal share of the width left after list padding and both spacings,
		// with the remainder dropped. For example, width 720, padding 10 and 10, spacing 8 and 8
		// gives (720-20-16)/2 = 342.
		int width = (getMeasuredWidth() - mListPadding.left - mListPadding.right - mColumnSpacing - mColumnSpacingEnd) / mColumnCount;
		for (int i = 0; i < mColumnCount; i++)
		{
			mColumns[i].width = width;
			// Left edges start after the left padding plus mColumnSpacing and step by the column
			// width with no gap between columns; in the example above, column 1 starts at 10+8+342
			// = 360.
			mColumns[i].left = mListPadding.left + mColumnSpacing + i * width;
		}
		
		// Headers start at the left padding and take the full measured width.
		mHeaderColumn.left = mListPadding.left;
		mHeaderColumn.width = getMeasuredWidth();
	}
		
}
