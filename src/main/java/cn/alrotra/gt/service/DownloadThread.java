/*
 * Runs the DownloadApkService init and download steps on its own thread. Only if downloadState
 * ends as 1 does it then post the current percent to the service's handler.
 */
package cn.alrotra.gt.service;

final class DownloadThread extends Thread {

	final DownloadApkService service;
	
	DownloadThread(DownloadApkService downloadService) {
		service = downloadService;
	}
	
	@Override
	public final void run() {
		DownloadApkService.initDownload(service);
		
		DownloadApkService.downloadApk(service);
		
		if (1 == service.downloadState) {
			new ProgressNotifyThread(service).start();
		}
	}
}
