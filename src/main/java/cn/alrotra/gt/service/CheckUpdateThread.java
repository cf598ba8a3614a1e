/*
 * Runs an update check off the main thread and always reports the outcome as a
 * "gt.action.CHECKUPDATE" broadcast, unless the installed version name is null, in which case
 * nothing is sent. It passes the version name, session id and channel to
 * VersionCheckService.checkVersion. A reply starting with "0" is split on commas into result,
 * download URL, message and target version. Any other reply leaves the defaults: result "0" and
 * empty strings.
 */
package cn.alrotra.gt.service;

import android.content.Intent;

import cn.alrotra.gt.data.DeviceInfo;

final class CheckUpdateThread extends Thread {
    final VersionCheckService service;

    CheckUpdateThread(VersionCheckService versionCheckService) {
        service = versionCheckService;
    }

    @Override
    public final void run() {
        String versionName = DeviceInfo.getVersionName(service);
        if (null != versionName) {
            String result = "0";
            String downLoadUrl = "";
            String message = "";
            String aimVersionName = "";
            String checkUpdateResult = VersionCheckService.checkVersion(service, versionName,
                    DeviceInfo.getSessionId(), DeviceInfo.getChannel(service));
            // The reply must hold at least five comma-separated fields; field 0 is only the status
            // and is not read.
            if (checkUpdateResult.startsWith("0") && !checkUpdateResult.equals("-998")) {
                // 格式化检测升级返回数据
                String[] checkUpdateResultArr = checkUpdateResult.split(",");
                result = checkUpdateResultArr[1];// 检测升级结果
                downLoadUrl = checkUpdateResultArr[2];// 服务器下载地址
                // Commas separate the fields, so the message carries "#" in their place; for
                // example "0,1,u,a#b,2.0" yields result "1" and message "a,b".
                message = checkUpdateResultArr[3].replace("#", ",");// 升级提示信息
                aimVersionName = checkUpdateResultArr[4];// 最新的版本号

            }
            // 发送检测升级结果广播
            Intent intent = new Intent("gt.action.CHECKUPDATE");
            intent.putExtra("checkUpdateResult", result);
            intent.putExtra("downLoadUrl", downLoadUrl);
            intent.putExtra("message", message);
            intent.putExtra("aimVersionName", aimVersionName);
            service.sendBroadcast(intent);
        }
    }
}
