/*
 * Run after a delay from LoadListTask, starts a PageLoadTask for whichever page the fragment marks
 * as current at run time.
 */
package cn.alrotra.gt.activity.view.adt;

final class StartLoadRunnable implements Runnable
{
	public final void run()
	{
		PageLoadTask pageTask = new PageLoadTask(task.fragment);
		Integer[] params = new Integer[] { task.fragment.currentPage };
		pageTask.execute(params);
	}

	StartLoadRunnable(LoadListTask loadlisttask)
	{
		task = loadlisttask;
	}

	final LoadListTask task;
}
