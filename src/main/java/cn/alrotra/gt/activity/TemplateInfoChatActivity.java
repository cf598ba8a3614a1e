/*
 * Detail screen for a chat-style template. It fetches the template's description, obtains a
 * preview image for the entered text, shows it scaled, and toggles it as a favorite under a chat_
 * file name. Fields such as templateId, inputMax, text, textHashCode, imagePath, handler and the
 * views come from TemplateInfoActivity. onCreate fills them through readIntentExtras and initViews
 * before starting RefreshTask and InfoLoadTask. The imagePath that getSubtitle or onExtraChanged
 * sets is later read by onPageStart, getSharePath and onFavoriteClick.
 */
package cn.alrotra.gt.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.view.InfoLoadTask;
import cn.alrotra.gt.activity.view.RefreshTask;
import cn.alrotra.gt.activity.view.TemplateInfoActivity;
import cn.alrotra.gt.cache.ResourceCache;
import cn.alrotra.gt.data.FileUtils;
import cn.alrotra.gt.data.HttpUtils;
import cn.alrotra.gt.data.ResourcePaths;
import cn.alrotra.gt.data.StatReporter;

import com.tencent.stat.StatService;

import java.io.File;

public class TemplateInfoChatActivity extends TemplateInfoActivity {

    /**
     * Requests the template's description by id and returns the reply string as received.
     */
    @Override
    public final String getDescription() {
        return HttpUtils.request("http://app.vendor.example/temext/" + templateId, "GET", null);
    }

    /**
     * Returns the path that ResourceCache gives for a chat image of this text, template and input
     * limit.
     */
    @Override
    public final String getExtraText(final String text) {
        return ResourceCache.getChatFile(this, templateId, text, inputMax, handler);
    }

    /**
     * A null result shows the storage-removed toast, an empty result shows the server-error toast,
     * and any other path is adopted. Only on success are text, its hash and imagePath replaced, so
     * a failed request keeps the previous preview.
     */
    @Override
    public final void onExtraChanged(final String text, final String resultPath) {
        progressBar.setVisibility(View.GONE);
        previewImage.setVisibility(View.VISIBLE);

        if (resultPath == null) {
            Toast.makeText(this, "存储卡已拔出，图片接收错误.", Toast.LENGTH_SHORT).show();
        } else if (resultPath.length() == 0) {
            Toast.makeText(this, R.string.request_server_error, Toast.LENGTH_SHORT).show();
        } else {
            this.text = text;
            textHashCode = this.text.hashCode();
            imagePath = resultPath;
            onTextChanged(imagePath);
            updateFavoriteButtonIcon();
        }
    }

    /**
     * Returns imagePath when it is already set. Otherwise, with no text yet, it uses the default
     * preview path and downloads the file if missing; with text, it asks ResourceCache for the
     * rendered image. A failed download leaves imagePath as it was, and onPageStart treats a null
     * or empty value as a failure.
     */
    @Override
    public final String getSubtitle() {
        if (imagePath != null && imagePath.length() > 0) {
            return imagePath;
        }

        if (text == null) {
            String defaultPath = ResourcePaths.imagePath(templateId, inputMax);
            if (defaultPath != null && !new File(defaultPath).exists()) {
                String remoteSubtitle = ResourcePaths.remoteJpgPreviewUrl(templateId);
                boolean result = FileUtils.downloadFile(remoteSubtitle, defaultPath, handler);
                if (result) {
                    imagePath = defaultPath;
                }
            } else {
                // 默认预览文件已经存在了
                imagePath = defaultPath;
            }
            return imagePath;

        } else {
            imagePath = ResourceCache.getChatFile(this, templateId, text, inputMax, handler);
            return imagePath;
        }
    }

    /**
     * Ignores null or empty results. Any other path becomes imagePath and is shown with the
     * favorite icon refreshed.
     */
    @Override
    public final void showResultPath(final String resultPath) {
        if (resultPath == null || resultPath.length() == 0) {
            return;
        }

        imagePath = resultPath;
        onTextChanged(imagePath);
        updateFavoriteButtonIcon();
    }

    @Override
    public final void onPageStart() {
        progressBar.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        previewImage.setVisibility(View.VISIBLE);

        if (imagePath == null || imagePath.length() == 0) {
            Toast.makeText(this, "图片打开失败！", Toast.LENGTH_SHORT).show();
            previewImage.setBackgroundResource(R.drawable.image_loading_failure);
        } else {
            onTextChanged(imagePath);
            updateFavoriteButtonIcon();
        }
    }

    /**
     * Sizes the content box from the image bounds, limited to 70% of the root width, then shows
     * the decoded bitmap. Example: a 1000 px root gives a limit of 700.0, and the first two
     * entries that getImageSize returns become the box width and height.
     */
    @Override
    public final void onTextChanged(String path) {
        float rootWidth = (float) (rootLayout.getWidth() * 0.7);
        int[] bound = FileUtils.getImageSize(path, rootWidth);

        // 伸缩图片
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();

        params.width = bound[0];
        params.height = bound[1];

        previewImage.setBackgroundDrawable(null);

        Bitmap bm = FileUtils.loadBitmap(path);
        previewImage.setImageBitmap(bm);
    }

    /**
     * Toggles by whether the favorite file exists in the package path. An existing file is deleted
     * and recorded as 2 in extras; a missing one is copied from imagePath and recorded as 1.
     */
    @Override
    public final void onFavoriteClick() {
        final String destPath = ResourcePaths.packagePath(getSharePath());
        File desExists = new File(destPath);

        if (desExists.exists()) {
            desExists.delete();
            extras.put(destPath, "2");

            favoriteButton.setBackgroundResource(R.drawable.ic_fav_gray);
            Toast.makeText(this, R.string.success_to_delete_from_favorite, Toast.LENGTH_SHORT).show();

        } else {
            FileUtils.copyFile(destPath, imagePath);
            extras.put(destPath, "1");

            favoriteButton.setBackgroundResource(R.drawable.ic_fav_red);
            Toast.makeText(this, R.string.success_to_add_to_favorite, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends 0, where the effects screen sends 1.
     */
    @Override
    public final void onStarClick() {
        StatReporter.reportTagView(this, String.valueOf(templateId), "0");
    }

    /**
     * Keeps names that already start with local_ or chat_. Otherwise, with no text, it builds
     * chat_<id>_<inputMax>_jpg, such as chat_12_20_jpg for template 12 with limit 20. With text,
     * it asks ResourcePaths for a name keyed on the text hash.
     */
    @Override
    public final String getSharePath() {
        String fileName = FileUtils.getFileName(imagePath);
        if (fileName.startsWith("local_") || fileName.startsWith("chat_")) {
            return fileName;
        }

        final String chatImagePath;
        if (text == null) {
            chatImagePath = "chat_" + templateId + "_" + inputMax + "_jpg";
        } else {
            chatImagePath = ResourcePaths.chatImagePath(templateId, inputMax, textHashCode);
        }
        return chatImagePath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.readIntentExtras();
        this.initViews();

        new RefreshTask(this).execute();
        new InfoLoadTask(this).execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
}
