/*
 * Two callbacks, one for each button of TabFragment.
 */
package cn.alrotra.gt.activity.view.adt;

public interface TabActionListener
{
	public abstract void onFirstAction();
	
	public abstract void onSecondAction();
}
