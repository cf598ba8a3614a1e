/*
 * Supplies button names that replace the share dialog's list when present.
 */
package cn.alrotra.gt.activity.view;

import java.util.List;

public interface ExtraShareItemsSource
{
	public abstract List getExtraItems();
}
