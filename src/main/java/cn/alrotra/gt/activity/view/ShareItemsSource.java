/*
 * Supplies the button names that replace the share dialog's default list.
 */
package cn.alrotra.gt.activity.view;

import java.util.List;

public interface ShareItemsSource
{
	public abstract List getItems();
}
