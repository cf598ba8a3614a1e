/*
 * Starts DownloadApkService with three extras: a download URL, the file name to save under and a
 * display title. The service fetches the installer package in the background, and the click itself
 * neither waits nor shows progress.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.content.Intent;
import android.view.View;

import cn.alrotra.gt.service.DownloadApkService;

final class DownloadApkClickListener implements android.view.View.OnClickListener {
    final RightFragment fragment;

    DownloadApkClickListener(RightFragment rightfragment) {
        super();
        fragment = rightfragment;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(fragment.activity, DownloadApkService.class);
        intent.putExtra("downloadUrl", "http://openbox.mobilem.360.cn/channel/getUrl?src=cp&app=360box");
        intent.putExtra("filename", "com.qihoo.appstore.apk");
        intent.putExtra("title", "360\u624B\u673A\u52A9\u624B\uFF08\u5494\u5495\u63A8\u8350\uFF09");
        fragment.activity.startService(intent);
    }
}
