/*
 * The list measures adapter item views one at a time, places them where the subclass's column
 * methods say, and moves them with the finger and with flings, keeping attached only the items
 * that reach the screen. A new adapter or a data change sets mDataChanged and requests layout, and
 * onLayout then calls layoutChildren: it recycles every child into mScrapViews and refills from
 * mFirstPosition through fillDown, addItem and obtainView. On touch, finger moves become
 * trackMotionScroll calls, and after release mFlingRunnable drives the same method once per
 * animation frame from a Scroller. Children are always held in adapter order, so child i is
 * position mFirstPosition + i, which clickChildAt relies on.
 */
package cn.alrotra.gt.activity.view.waterfall.internal;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * Vertical list base for the waterfall. It keeps the children of the adapter positions
 * mFirstPosition.. in order, adds them where the subclass says while it scrolls, and hands the
 * views that leave the screen back to the adapter as convertView. Adapter view type -2 marks a
 * header or footer, which is never recycled.
 */
public abstract class PLA_ListView extends AdapterView<ListAdapter> {

	/**
	 * Compared with LayoutParams.viewType; obtainView and recycle pool only types of 0 or more, so
	 * this type, like any negative one, never enters the scrap lists.
	 */
	static final int ITEM_VIEW_TYPE_HEADER_OR_FOOTER = -2;

	protected ListAdapter mAdapter;
	protected Rect mListPadding = new Rect();

	/**
	 * Adapter position of child 0; every add above and every recycle at the top keeps it in step
	 * with the children.
	 */
	private int mFirstPosition;
	/**
	 * Read from the adapter only in layoutChildren, so fillDown and the end clamp in
	 * trackMotionScroll see a new count only after the next layout.
	 */
	private int mItemCount;
	/**
	 * Set by setAdapter and the observer, cleared by layoutChildren; it makes onLayout rebuild
	 * even when the bounds did not change.
	 */
	private boolean mDataChanged;
	/**
	 * One list per adapter view type, used as a stack: recycle pushes onto the end and obtainView
	 * takes from the end.
	 */
	private final SparseArray<ArrayList<View>> mScrapViews = new SparseArray<ArrayList<View>>();
	/**
	 * A change only marks the data and asks for layout; the rebuild itself happens in
	 * layoutChildren on the next pass.
	 */
	private final DataSetObserver mDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
			requestLayout();
		}
	};

	private ScrollStateListener mScrollListener;
	private ItemClickListener mItemClickListener;
	/**
	 * Changed only through setScrollState, which tells the listener on real changes only.
	 */
	private int mScrollState = 0;

	private final int mTouchSlop;
	private final int mMinimumVelocity;
	private final int mMaximumVelocity;
	/**
	 * Obtained on the first event of a gesture and recycled in endTouch, so it is null between
	 * gestures.
	 */
	private VelocityTracker mVelocityTracker;
	/**
	 * mMotionY is the ACTION_DOWN y used for the slop test; mLastY is the y up to which movement
	 * has already been applied to the content.
	 */
	private float mMotionY;
	private float mLastY;
	private boolean mDragging;
	private final Scroller mScroller;
	/**
	 * Scroller y at the previous frame; each fling starts at y 0, so the difference between frames
	 * is the distance to move.
	 */
	private int mLastFlingY;
	/**
	 * Each frame advances the Scroller and moves the content by the distance since the last frame;
	 * it reposts itself until the Scroller finishes or trackMotionScroll reports that the start or
	 * end cut the move short, then goes idle.
	 */
	private final Runnable mFlingRunnable = new Runnable() {
		@Override
		public void run() {
			boolean more = mScroller.computeScrollOffset();
			int y = mScroller.getCurrY();
			// For example, a previous y of 120 and a current y of 150 move the content 30 pixels
			// towards the start.
			boolean atEnd = trackMotionScroll(y - mLastFlingY);
			mLastFlingY = y;
			if (more && !atEnd) {
				postOnAnimation(this);
			} else {
				mScroller.abortAnimation();
				setScrollState(0);
			}
		}
	};

	public PLA_ListView(Context context) {
		this(context, null);
	}

	public PLA_ListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Touch slop and the fling velocity bounds come from ViewConfiguration, already scaled for the
	 * screen density.
	 */
	public PLA_ListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
		mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
		mScroller = new Scroller(context);
	}

	// ---- what the subclass decides: where each item goes ----

	/** Row of the item at position, counted from the list's start; the subclass knows its columns. */
	protected abstract int getRowIndex(int position);

	/** Before a relayout: each column keeps its top, so the items come back where they stood. */
	protected abstract void saveColumnTops();

	/** After a layout: the kept tops are dropped. */
	protected abstract void resetColumns();

	/** Called before the item at position is added, below the others when after is true. */
	protected void onItemAdded(int position, boolean after) {
	}

	protected abstract void measureItem(View child, int position, int parentWidthSpec, int parentHeightSpec);

	protected abstract int getItemLeft(int position);

	/** Top edge above which an item at position is added when filling upwards. */
	protected abstract int getItemTop(int position);

	/** Bottom edge below which an item at position is added when filling downwards. */
	protected abstract int getItemBottom(int position);

	protected abstract int getSmallestChildBottom();

	protected abstract int getLargestChildBottom();

	protected abstract int getSmallestChildTop();

	protected abstract int getLargestChildTop();

	/**
	 * After a scroll (towards the end when down is true): once the first item is shown, no gap may
	 * stay between the list's top and its highest child.
	 */
	protected void alignColumns(boolean down) {
		// Only when position 0 is attached: gap is the padding top minus the highest child top, so
		// with top padding 10 and highest top 40 the gap is -30, every child moves up 30 and
		// fillDown fills the space that opened below.
		if (mFirstPosition == 0 && getChildCount() > 0) {
			int gap = mListPadding.top - getSmallestChildTop();
			if (gap < 0) {
				offsetChildren(gap);
				fillDown(mFirstPosition + getChildCount());
			}
		}
	}

	// ---- what the screens call ----

	public int getHeaderViewsCount() {
		// No header views are added to this list.
		return 0;
	}

	/**
	 * True only for children whose params obtainView set with type -2; children carrying any other
	 * params class give false.
	 */
	public boolean isHeaderOrFooterView(View child) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		return params instanceof LayoutParams
				&& ((LayoutParams) params).viewType == ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
	}

	/** Items scrolled past: 0 while the first item is still on the screen. */
	public int getScrollDistance() {
		// Counts items, not pixels: it is the position of the first attached child.
		return mFirstPosition;
	}

	public void setOnScrollListener(ScrollStateListener listener) {
		mScrollListener = listener;
	}

	public void setOnItemClickListener(ItemClickListener listener) {
		mItemClickListener = listener;
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The old adapter is unhooked first so its changes no longer relayout this list.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		// The old adapter's views are dropped instead of scrapped, and the scrap is cleared, since
		// those views were made for the old adapter's types.
		removeAllViewsInLayout();
		mScrapViews.clear();
		mAdapter = adapter;
		mFirstPosition = 0;
		resetColumns();
		if (adapter != null) {
			adapter.registerDataSetObserver(mDataSetObserver);
		}
		// Forces layoutChildren on the next layout even if the size does not change.
		mDataChanged = true;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		// The list keeps no selection.
		return null;
	}

	@Override
	public void setSelection(int position) {
		// The list keeps no selection.
	}

	@Override
	public boolean canScrollVertically(int direction) {
		// Downwards it can still scroll while unattached items remain below or the lowest child
		// reaches past the bottom padding edge; upwards while items lie above or a child starts
		// above the top padding.
		if (direction > 0) {
			return mFirstPosition + getChildCount() < mItemCount
					|| getLargestChildBottom() > getHeight() - mListPadding.bottom;
		}
		return mFirstPosition > 0 || getSmallestChildTop() < mListPadding.top;
	}

	// ---- layout ----

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Padding is copied at every measure so layout and scrolling use the current padding.
		mListPadding.set(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Without a size or data change the children keep the positions scrolling gave them.
		if (changed || mDataChanged) {
			layoutChildren();
		}
	}

	/** Lays the children out again from mFirstPosition, each column from where it stood. */
	private void layoutChildren() {
		mDataChanged = false;
		// A null adapter counts as empty: all children are recycled and none are added.
		mItemCount = mAdapter == null ? 0 : mAdapter.getCount();
		// If the first position still exists, the column tops are kept so visible items return in
		// place; if the data shrank past it (first 30, count now 10) the list starts over from
		// position 0 with fresh columns.
		if (mFirstPosition < mItemCount) {
			saveColumnTops();
		} else {
			mFirstPosition = 0;
			resetColumns();
		}
		// Backwards so each removal does not shift the children still to visit.
		for (int i = getChildCount() - 1; i >= 0; i--) {
			recycle(getChildAt(i));
		}
		fillDown(mFirstPosition);
		// The kept tops serve only this one refill.
		resetColumns();
		invalidate();
	}

	private void fillDown(int position) {
		int end = getHeight() - mListPadding.bottom;
		// Filling stops only when every column reaches the end: with end 800 and column bottoms
		// 750 and 820, another item is still added because 750 < 800.
		while (position < mItemCount && getSmallestChildBottom() < end) {
			addItem(position++, true);
		}
	}

	private void fillUp(int position) {
		int start = mListPadding.top;
		// Mirror of fillDown: stops at position 0, or once even the lowest column top is at or
		// above the start.
		while (position >= 0 && getLargestChildTop() > start) {
			addItem(position--, false);
		}
	}

	/** Adds the item at position below the children (after) or above them. */
	private void addItem(int position, boolean after) {
		// The hook runs before the edges are read, so the subclass can pick the column for this
		// position first.
		onItemAdded(position, after);
		View child = obtainView(position);
		LayoutParams params = (LayoutParams) child.getLayoutParams();
		// Width is exactly the content width; height is exact only for a positive params height,
		// so MATCH_PARENT and WRAP_CONTENT both leave the child to choose its height.
		int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - mListPadding.left - mListPadding.right,
				MeasureSpec.EXACTLY);
		int heightSpec = params.height > 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		measureItem(child, position, widthSpec, heightSpec);
		// The edges are read before the child joins, since a child not laid out yet sits at 0.
		int left = getItemLeft(position);
		// Downwards the edge is the new top; upwards the item ends at the edge, so an edge of 300
		// and a height of 120 give a top of 180.
		int top = after ? getItemBottom(position) : getItemTop(position) - child.getMeasuredHeight();
		// Index -1 appends and 0 prepends, keeping children in adapter order; true skips a layout
		// request while adding during layout.
		addViewInLayout(child, after ? -1 : 0, params, true);
		if (!after) {
			// An item added above becomes the first attached position.
			mFirstPosition = position;
		}
		child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
	}

	private View obtainView(int position) {
		int type = mAdapter.getItemViewType(position);
		// Negative types never take a scrap view.
		ArrayList<View> scraps = type >= 0 ? mScrapViews.get(type) : null;
		View scrap = scraps != null && !scraps.isEmpty() ? scraps.remove(scraps.size() - 1) : null;
		View child = mAdapter.getView(position, scrap, this);
		// When the adapter returned another view, the scrap went unused and goes back to its list.
		if (scrap != null && scrap != child) {
			scraps.add(scrap);
		}
		ViewGroup.LayoutParams params = child.getLayoutParams();
		LayoutParams lp;
		// Our own params are kept, foreign params are rewrapped with their width and height, and a
		// view without params gets full width and wrap-content height.
		if (params instanceof LayoutParams) {
			lp = (LayoutParams) params;
		} else if (params != null) {
			lp = new LayoutParams(params.width, params.height);
		} else {
			lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Recorded so recycle knows which scrap list the view belongs to.
		lp.viewType = type;
		child.setLayoutParams(lp);
		return child;
	}

	/** Takes the child off the list and keeps it for the adapter's next getView. */
	private void recycle(View child) {
		// Removed first; a negative type is then simply dropped, never pooled.
		removeViewInLayout(child);
		int type = ((LayoutParams) child.getLayoutParams()).viewType;
		if (type >= 0) {
			ArrayList<View> scraps = mScrapViews.get(type);
			if (scraps == null) {
				scraps = new ArrayList<View>();
				mScrapViews.put(type, scraps);
			}
			scraps.add(child);
		}
	}

	private void offsetChildren(int dy) {
		for (int i = getChildCount() - 1; i >= 0; i--) {
			getChildAt(i).offsetTopAndBottom(dy);
		}
	}

	/**
	 * Moves the content by dy (positive: towards the list's start), drops the children that left
	 * the screen and fills the gap. Returns true when the start or the end stopped the move.
	 */
	boolean trackMotionScroll(int dy) {
		int start = mListPadding.top;
		int end = getHeight() - mListPadding.bottom;
		// Kept to compare with the clamped move for the return value.
		int wanted = dy;
		// Nothing to move: reporting an end makes a running fling stop.
		if (getChildCount() == 0) {
			return true;
		}
		// At position 0 the move is cut so the highest top does not pass the padding top: start
		// 10, highest top 0, dy 25 gives min(25, 10) = 10; children already below the start give
		// 0.
		if (dy > 0 && mFirstPosition == 0) {
			dy = Math.max(0, Math.min(dy, start - getSmallestChildTop()));
		} else if (dy < 0 && mFirstPosition + getChildCount() == mItemCount) {
			dy = Math.min(0, Math.max(dy, end - getLargestChildBottom()));
		}
		if (dy != 0) {
			offsetChildren(dy);
			if (dy < 0) {
				// Moving up: leading children whose bottom reached the start are recycled in
				// order, each one advancing mFirstPosition; at least one child always stays.
				while (getChildCount() > 1 && getChildAt(0).getBottom() <= start) {
					recycle(getChildAt(0));
					mFirstPosition++;
				}
				// Fills from the position after the last attached child.
				fillDown(mFirstPosition + getChildCount());
			} else {
				// Moving down: trailing children whose top reached the end are recycled;
				// mFirstPosition is unchanged because they are the last ones.
				while (getChildCount() > 1 && getChildAt(getChildCount() - 1).getTop() >= end) {
					recycle(getChildAt(getChildCount() - 1));
				}
				// Fills upwards from the position before the first; addItem moves mFirstPosition
				// for each item added.
				fillUp(mFirstPosition - 1);
			}
			alignColumns(dy < 0);
			invalidate();
		}
		// True when a clamp shortened the move, for example 25 asked and 10 done.
		return dy != wanted;
	}

	// ---- touch ----

	private void setScrollState(int state) {
		if (state != mScrollState) {
			mScrollState = state;
			if (mScrollListener != null) {
				mScrollListener.onScrollStateChanged(state);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Every event is fed to the tracker so the velocity at ACTION_UP covers the whole gesture.
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		float y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			removeCallbacks(mFlingRunnable);
			// Touching during a fling stops it and counts as a drag at once, so the next move
			// scrolls without the slop and the release does not click.
			mDragging = !mScroller.isFinished();
			mScroller.abortAnimation();
			mMotionY = mLastY = y;
			setScrollState(mDragging ? 1 : 0);
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag starts only after the finger moves more than the slop from the down point;
			// mLastY is reset here so the slop distance is not scrolled.
			if (!mDragging && Math.abs(y - mMotionY) > mTouchSlop) {
				mDragging = true;
				mLastY = y;
				setScrollState(1);
			}
			if (mDragging) {
				// The move is truncated to whole pixels and mLastY advances by that amount only,
				// so the fraction carries over: mLastY 100 and y 103.7 move 3 and leave mLastY
				// 103.
				int dy = (int) (y - mLastY);
				trackMotionScroll(dy);
				mLastY += dy;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				// Pixels per second, capped at the maximum fling velocity.
				mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
				int velocity = (int) mVelocityTracker.getYVelocity();
				if (Math.abs(velocity) > mMinimumVelocity) {
					// The fling runs from y 0 with no bounds; trackMotionScroll, called by
					// mFlingRunnable, decides where it ends.
					mScroller.fling(0, 0, 0, velocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
					mLastFlingY = 0;
					setScrollState(2);
					postOnAnimation(mFlingRunnable);
				} else {
					setScrollState(0);
				}
			} else {
				// A release without a drag is a tap on the child under the finger.
				clickChildAt(ev.getX(), y);
			}
			endTouch();
			break;
		case MotionEvent.ACTION_CANCEL:
			setScrollState(0);
			endTouch();
			break;
		}
		// Every event is consumed so the list receives the whole gesture.
		return true;
	}

	private void endTouch() {
		mDragging = false;
		// The tracker goes back to its pool; the next gesture obtains a new one.
		mVelocityTracker.recycle();
		mVelocityTracker = null;
	}

	private void clickChildAt(float x, float y) {
		// The first child containing the point wins; with no listener the tap is consumed without
		// a sound or a call.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				if (mItemClickListener != null) {
					playSoundEffect(SoundEffectConstants.CLICK);
					mItemClickListener.onItemClick(mFirstPosition + i);
				}
				return;
			}
		}
	}

	/** Child layout params that remember the adapter view type the child was made for. */
	static class LayoutParams extends ViewGroup.LayoutParams {
		/**
		 * Set by obtainView, read by recycle and isHeaderOrFooterView.
		 */
		int viewType;

		LayoutParams(int width, int height) {
			super(width, height);
		}
	}
}
