package cn.alrotra.gt.service;

final class ApkDownloadThread extends Thread {

	final DownloadApkService service;
	
	ApkDownloadThread(DownloadApkService downloadService) {
		service = downloadService;
	}
	
	@Override
	public final void run() {
		DownloadApkService.initDownload(service);
		
		DownloadApkService.downloadApk(service);
		
		if (1 == service.downloadState) {
			new ApkProgressThread(service).start();
		}
	}
}
