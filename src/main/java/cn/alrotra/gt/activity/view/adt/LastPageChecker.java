package cn.alrotra.gt.activity.view.adt;

import android.widget.Toast;

import cn.alrotra.gt.activity.view.EdgeSwipeListener;

final class LastPageChecker implements EdgeSwipeListener
{
	public final boolean onSwipeBeyondFirst()
	{
		return false;
	}

	public final boolean onSwipeBeyondLast()
	{
		// Returns true, after a toast, only when the current page is the final one in pagerAdapter.
		if (fragment.currentPage == fragment.pagerAdapter.getCount() - 1)
		{
			Toast.makeText(fragment.activity, "已经是最后一张了:)", Toast.LENGTH_SHORT).show();
			return true;
		}
		return false;
	}

	LastPageChecker(TuliaoSlideBlendFragment tuliaoslideblendfragment)
	{
		fragment = tuliaoslideblendfragment;
	}

	final TuliaoSlideBlendFragment fragment;
}
