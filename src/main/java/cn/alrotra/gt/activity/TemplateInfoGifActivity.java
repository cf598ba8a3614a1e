/*
 * Fills the GIF-specific hooks of TemplateInfoActivity, and all of them meet in the inherited
 * imagePath field. getSubtitle, onExtraChanged and showResultPath set it, while onPageStart,
 * onTextChanged, onFavoriteClick and getSharePath read it. text and textHashCode change together,
 * and only when a GIF for new text arrives. onCreate reads the intent extras and builds the views
 * before it starts RefreshTask and InfoLoadTask.
 */
package cn.alrotra.gt.activity;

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
import cn.alrotra.gt.data.ResourcePaths;
import cn.alrotra.gt.data.StatReporter;

import com.tencent.stat.StatService;

import java.io.File;

/**
 * GIF-template detail screen. Like the chat screen, but the image is a GIF (GIF cache, mode 111),
 * shown animated in the web view, favourited under "gif_" names and shared as an emoji.
 */
public class TemplateInfoGifActivity extends TemplateInfoActivity {

    @Override
    public final String getExtraText(final String text) {
        // Resolves the GIF for new text through ResourceCache, keyed by templateId, text and
        // inputMax, with handler passed along.
        return ResourceCache.getGifFile(this, templateId, text, inputMax, handler);
    }

    @Override
    public final void onExtraChanged(final String text, final String resultPath) {
        // The spinner is hidden on every outcome, before the result is checked.
        progressBar.setVisibility(View.GONE);

        // null means the storage failed and an empty string means the server failed. In both cases
        // text, textHashCode and imagePath keep their old values.
        if (resultPath == null) {
            Toast.makeText(this, "存储卡已拔出，图片接收错误.", Toast.LENGTH_SHORT).show();
        } else if (resultPath.length() == 0) {
            Toast.makeText(this, R.string.request_server_error, Toast.LENGTH_SHORT).show();
        } else {
            this.text = text;
            // Refreshed together with the text, because getSharePath builds the favourite name
            // from this hash.
            textHashCode = this.text.hashCode();
            imagePath = resultPath;
            onTextChanged(imagePath);
            updateFavoriteButtonIcon();
        }
    }

    @Override
    public final String getSubtitle() {
        // A path already known wins, so the lookup below runs only while imagePath is null or
        // empty.
        if (imagePath != null && imagePath.length() > 0) {
            return imagePath;
        }

        if (text == null) {
            String defaultPath = ResourcePaths.gifPath(templateId, inputMax);
            // The default GIF is downloaded only when its file is missing. imagePath changes only
            // if the download succeeds; otherwise the current value is returned.
            if (defaultPath != null && !new File(defaultPath).exists()) {
                if (FileUtils.downloadFile(ResourcePaths.remoteGifUrl(templateId), defaultPath, handler)) {
                    imagePath = defaultPath;
                }
            } else {
                // This branch is also reached when defaultPath is null, which sets imagePath to
                // null.
                imagePath = defaultPath;
            }
        } else {
            imagePath = ResourceCache.getGifFile(this, templateId, text, inputMax, handler);
        }
        return imagePath;
    }

    @Override
    public final void showResultPath(final String resultPath) {
        // Empty results are ignored, so the current image stays on screen.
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

        // A path that is null, empty or names no file shows the failure picture instead of the web
        // view.
        if (imagePath == null || imagePath.length() == 0 || !new File(imagePath).exists()) {
            Toast.makeText(this, "图片打开失败！", Toast.LENGTH_SHORT).show();
            previewImage.setVisibility(View.VISIBLE);
            previewImage.setBackgroundResource(R.drawable.image_loading_failure);
        } else {
            onTextChanged(imagePath);
            updateFavoriteButtonIcon();
        }
    }

    /**
     * Sizes the frame like the chat screen (70% of the root width) and plays the GIF in the web
     * view, which animates it.
     */
    @Override
    public final void onTextChanged(String path) {
        // The 0.7 limit is passed to getImageSize, so a root 1000 pixels wide gives 700. The
        // returned array supplies the frame's width and then its height.
        int[] bound = FileUtils.getImageSize(path, (float) (rootLayout.getWidth() * 0.7));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        params.width = bound[0];
        params.height = bound[1];
        contentLayout.setLayoutParams(params);

        previewImage.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        webView.loadDataWithBaseURL("file:///", "<body style=\"margin:0\"><img width=\"100%\" src=\"file://" + path
                + "\"/></body>", "text/html", "utf-8", null);
    }

    /** Same favourite toggle as the chat screen: "2" marks a removal and "1" a copy. */
    @Override
    public final void onFavoriteClick() {
        // The favourite file sits at the package path of getSharePath's name, so that name both
        // decides the current state and is what gets deleted or created.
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

    @Override
    public final void onStarClick() {
        // "2" tags the report as GIF, as hid does.
        StatReporter.reportTagView(this, String.valueOf(templateId), "2");
    }

    /** "gif_ID_MAX_gif", or "gif_ID_MAX_HASH_gif" with text, as GalleryItemOpenListener reads it. */
    @Override
    public final String getSharePath() {
        String fileName = FileUtils.getFileName(imagePath);
        if (fileName.startsWith("local_") || fileName.startsWith("gif_")) {
            return fileName;
        }
        // For example, templateId 12, inputMax 3 and text "a" (hash 97) give gif_12_3_97_gif. With
        // no text, the name is gif_12_3_gif.
        return "gif_" + templateId + "_" + inputMax + (text == null ? "" : "_" + textHashCode) + "_gif";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.readIntentExtras();
        this.initViews();
        // a GIF goes to WeChat as an emoji
        sendAsEmoji = true;

        // Both tasks start only after the extras, the views and sendAsEmoji are set.
        new RefreshTask(this).execute();
        new InfoLoadTask(this).execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses are reported to both analytics services, matching the calls in onResume.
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
