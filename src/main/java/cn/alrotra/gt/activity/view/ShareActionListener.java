/*
 * Callback taking a text, a MediaInfo and a map for one share action.
 */
package cn.alrotra.gt.activity.view;

import cn.alrotra.gt.database.model.MediaInfo;

import java.util.Map;

public interface ShareActionListener
{
	public abstract void onClick(String text, MediaInfo mediaInfo, Map map);
}
