package cn.alrotra.gt.service;

import android.os.Bundle;
import android.os.Message;

final class VersionProgressThread extends Thread {
    final VersionDownloadService service;

    VersionProgressThread(VersionDownloadService versionDownloadService) {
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
