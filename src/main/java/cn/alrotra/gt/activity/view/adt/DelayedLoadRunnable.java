/*
 * Runnable that, when run, starts a new PageLoadTask on the PageChangeListener's fragment for the
 * page index it was created with.
 */
package cn.alrotra.gt.activity.view.adt;

final class DelayedLoadRunnable implements Runnable
{
	public final void run()
	{
		PageLoadTask task = new PageLoadTask(parent.fragment);
		Integer[] params = new Integer[] { index };
		task.execute(params);
	}

	DelayedLoadRunnable(PageChangeListener pagechangelistener, int i)
	{
		parent = pagechangelistener;
		index = i;
	}

	final int index;
	final PageChangeListener parent;
}
