/*
 * Receives the name of the share button the user tapped.
 */
package cn.alrotra.gt.activity.view;

public interface ShareSelectionListener
{
	public abstract void onClick(String text);
}
