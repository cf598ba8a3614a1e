/*
 * Wraps one scrolling child and moves it by scrolling this view itself. onInterceptTouchEvent
 * decides, at the first move past the touch slop, whether a pull starts. onTouchEvent then scrolls
 * by half the finger travel. On release it either settles at the footer's height and calls the
 * listener, or scrolls back to 0. The loading flag blocks new pulls until completeRefresh resets
 * it. Only the first child from XML is measured and laid out as content.
 */
package cn.alrotra.gt.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alrotra.gt.R;

/**
 * Holds one scrolling view. Pulled up at the end of that view it shows a footer; released past the
 * footer's height it keeps the footer showing "loading" and asks its listener for more, until
 * completeRefresh() is called. Pulled down at the start the content follows the finger and springs
 * back, unless disableHeaderRefresh() was called.
 */
public class PullToRefreshView extends ViewGroup {

	private View content;
	private View footer;
	private TextView footerText;
	private View footerProgress;
	private RefreshCallback loadMoreListener;
	private boolean headerEnabled = true;
	private boolean loading;
	/** 1 while pulling up at the end, -1 while pulling down at the start, 0 otherwise. */
	private int pulling;
	private float downY;
	private final int touchSlop;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Read before the footer is added, so index 0 is the first child from XML.
		content = getChildAt(0);
		// Inflated with this view as parent for its layout params, but not attached; the addView
		// call below makes it the last child.
		footer = LayoutInflater.from(getContext()).inflate(R.layout.refresh_footer, this, false);
		footerText = (TextView) footer.findViewById(R.id.pull_to_load_text);
		footerProgress = footer.findViewById(R.id.pull_to_load_progress);
		addView(footer);
	}

	public void disableHeaderRefresh() {
		headerEnabled = false;
	}

	public void setLoadMoreListener(RefreshCallback listener) {
		loadMoreListener = listener;
	}

	/** Ends the loading state: the footer hides and the next pull may load again. */
	public void completeRefresh() {
		loading = false;
		footerProgress.setVisibility(View.GONE);
		footerText.setText(R.string.pull_to_load_more);
		scrollTo(0, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		// Content fills this view exactly; the footer takes the full width and its own natural
		// height.
		content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		footer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		content.layout(0, 0, width, height);
		// The footer waits below the bottom edge; scrolling this view up shows it.
		footer.layout(0, height, width, height + footer.getMeasuredHeight());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = y;
			pulling = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = y - downY;
			if (pulling == 0 && !loading && Math.abs(dy) > touchSlop) {
				// An upward pull needs a listener and content already at its end; a downward pull
				// needs the header enabled and content at its start. If neither holds, pulling
				// stays 0, and later moves are judged again from the reset downY.
				if (dy < 0 && loadMoreListener != null && !content.canScrollVertically(1)) {
					pulling = 1;
				} else if (dy > 0 && headerEnabled && !content.canScrollVertically(-1)) {
					pulling = -1;
				}
				// The pull is measured from here, where the content stopped.
				downY = y;
			}
			break;
		}
		return pulling != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (pulling != 0) {
				// The content moves half as far as the finger, and only the way the pull began.
				int offset = (int) ((downY - y) / 2);
				scrollTo(0, pulling > 0 ? Math.max(0, offset) : Math.min(0, offset));
				if (pulling > 0) {
					footerText.setText(getScrollY() >= footer.getHeight() ? R.string.release_to_load
							: R.string.pull_to_load_more);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// ACTION_CANCEL past the threshold also starts loading, the same as a release.
			if (pulling > 0 && getScrollY() >= footer.getHeight()) {
				loading = true;
				scrollTo(0, footer.getHeight());
				footerProgress.setVisibility(View.VISIBLE);
				footerText.setText(R.string.loading_more);
				loadMoreListener.onRefresh();
			} else {
				scrollTo(0, 0);
			}
			pulling = 0;
			break;
		}
		// Returns true for every event, ACTION_DOWN included, so this view keeps receiving the
		// rest of a gesture once it gets one.
		return true;
	}
}
