/*
 * Camera button handler for CenterFragment: it closes the photo popup, reserves a timestamped JPEG
 * path and asks the system camera to write its picture there. The path and its file Uri are stored
 * on the fragment so the result for request code 1 can find the picture.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.tencent.stat.StatService;

import java.io.File;

import cn.alrotra.gt.data.ResourcePaths;

final class CameraClickListener implements android.view.View.OnClickListener {
    final CenterFragment fragment;

    CameraClickListener(CenterFragment centerfragment) {
        super();
        fragment = centerfragment;
    }

    public final void onClick(View view) {
        fragment.photoPopup.dismiss();
        fragment.pendingImagePath = ResourcePaths.timestampJpgPath();
        // A null path from ResourcePaths stops the capture here; only a short toast is shown and
        // no intent is sent.
        if (fragment.pendingImagePath == null) {
            Toast.makeText(fragment.activity, "\u5B58\u50A8\u5361\u5DF2\u62D4\u51FA\uFF0C\u529F\u80FD\u4E0D\u80FD\u4F7F\u7528\uFF01", Toast.LENGTH_SHORT).show();
        } else {
            fragment.imageUri = Uri.fromFile(new File(fragment.pendingImagePath));
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The "output" extra makes the camera write the full image to imageUri instead of
            // returning a thumbnail in the result.
            intent.putExtra("output", fragment.imageUri);
            intent.putExtra("android.intent.extra.videoQuality", 1);
            fragment.activity.startActivityForResult(intent, 1);
            System.gc();
            StatService.trackCustomEvent(fragment.activity, "camera_300");
        }
    }
}
