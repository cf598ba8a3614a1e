/*
 * Asks the server about the current version name on this thread and broadcasts the parsed answer,
 * or defaults of "0" and empty strings when the answer does not start with "0".
 */
package cn.alrotra.gt.service;

import android.content.Intent;

import cn.alrotra.gt.data.DeviceInfo;

/** 旧版的升级检查：应答格式同 CheckUpdateThread，结果以 gt.action.CHECKUPDATE 广播 */
final class VersionChecker extends Thread {
	final IndexService service;

	VersionChecker(IndexService indexService) {
		service = indexService;
	}

	@Override
	public final void run() {
		String version = service.getVersionName();
		// Without a version name nothing is sent at all.
		if (null != version) {
			String result = "0";
			String downLoadUrl = "";
			String message = "";
			String checkUpdateResult = IndexService.requestVersionCheck(version, DeviceInfo.getSessionId());
			if (checkUpdateResult.startsWith("0") && !checkUpdateResult.equals("-998")) {
				// An answer "0,r,u,a#b" gives result r, URL u and message "a,b", since the message
				// carries its commas as '#'.
				String[] checkUpdateResultArr = checkUpdateResult.split(",");
				result = checkUpdateResultArr[1];
				downLoadUrl = checkUpdateResultArr[2];
				message = checkUpdateResultArr[3].replace("#", ",");
			}
			Intent intent = new Intent("gt.action.CHECKUPDATE");
			intent.putExtra("checkUpdateResult", result);
			intent.putExtra("downLoadUrl", downLoadUrl);
			intent.putExtra("message", message);
			// Sent whenever a version name exists, even with the defaults.
			service.sendBroadcast(intent);
		}
	}
}
