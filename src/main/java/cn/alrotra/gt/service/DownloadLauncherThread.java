package cn.alrotra.gt.service;

final class DownloadLauncherThread extends Thread {
    final VersionDownloadService service;

    DownloadLauncherThread(VersionDownloadService versionDownloadService) {
        service = versionDownloadService;
    }

    @Override
    public final void run() {
        service.initNotification();// 初始化通知栏的下载进度项
        service.downloadApk();// 下载安装包
        // 下载失败时交由处理器显示失败通知
        if (service.downloadState == 1) {
            new ProgressReporterThread(service).start();
        }
    }
}
