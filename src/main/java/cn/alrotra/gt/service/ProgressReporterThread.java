/*
 * On a separate thread, posts the service's current percent as the "progress" int to the service
 * handler, which then acts on downloadState; after a failed download, this is how the failure
 * notification appears.
 */
package cn.alrotra.gt.service;

import android.os.Bundle;
import android.os.Message;

final class ProgressReporterThread extends Thread {
    final VersionDownloadService service;

    ProgressReporterThread(VersionDownloadService versionDownloadService) {
        service = versionDownloadService;
    }

    @Override
    public final void run() {
        Bundle bundle = new Bundle();
        bundle.putInt("progress", service.percent);
        Message message = service.handler.obtainMessage();
        message.setData(bundle);
        message.sendToTarget();
    }
}
