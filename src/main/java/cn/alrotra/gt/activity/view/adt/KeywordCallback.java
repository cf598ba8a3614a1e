/*
 * Callback through which a chosen keyword string is handed to an implementer.
 */
package cn.alrotra.gt.activity.view.adt;

public interface KeywordCallback
{

	public abstract void onKeywordSelected(String s);
}
