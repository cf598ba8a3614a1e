/*
 * Starts the download on a worker thread: initDownload, then downloadApk. If downloadState ends at
 * 1, a ProgressReporterThread makes the handler show the failure notification.
 */
package cn.alrotra.gt.service;

final class DownloadLauncherThread extends Thread {
    final VersionDownloadService service;

    DownloadLauncherThread(VersionDownloadService versionDownloadService) {
        service = versionDownloadService;
    }

    @Override
    public final void run() {
        VersionDownloadService.initDownload(service);// 初始化下载状态（通知栏已在 onStart 中建好）
        VersionDownloadService.downloadApk(service);// 下载安装包
        // 下载失败时交由处理器显示失败通知
        if (service.downloadState == 1) {
            new ProgressReporterThread(service).start();
        }
    }
}
