/*
 * Snapshot of ShareUtil's mode flags, caller name and activity references. ShareUtil pushes one on
 * every mode entry and restores from them later.
 */
package cn.alrotra.gt.config;

import cn.alrotra.gt.activity.MainActivity;
import cn.alrotra.gt.activity.StartForGetContentActivity;
import cn.alrotra.gt.activity.StartFromSinaActivity;

final class ShareState {

	boolean plainMode;
	boolean weChatMode;
	boolean pickMode;
	boolean captureMode;
	boolean sinaMode;
	String callerName;
	MainActivity mainActivity;
	StartForGetContentActivity getContentActivity;
	StartFromSinaActivity sinaActivity;

}
