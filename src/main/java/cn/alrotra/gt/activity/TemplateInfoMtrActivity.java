/*
 * Shows one material picture (an image with no text) on the detail screen that
 * TemplateInfoActivity provides, with imagePath as the one state every step reads and writes.
 * getSubtitle supplies the path from the cache or a download, and getExtraText returns that same
 * path whatever text is typed. onExtraChanged, showResultPath and onPageStart all end by sizing
 * and drawing the picture through onTextChanged and then redrawing the favourite icon.
 * onFavoriteClick adds or removes the favourite file named by getSharePath and records the action
 * in extras.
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
import cn.alrotra.gt.data.FileUtils;
import cn.alrotra.gt.data.ResourcePaths;
import cn.alrotra.gt.data.StatReporter;

import com.tencent.stat.StatService;

import java.io.File;

/**
 * Material detail screen. A material is a plain picture without text: its image is the material
 * itself (material cache, pic-mtr URL), whatever the text, and it is favourited under "mtr_" names.
 */
public class TemplateInfoMtrActivity extends TemplateInfoActivity {

    /** The material carries no text, so every text gives the material image. */
    @Override
    public final String getExtraText(final String text) {
        return getSubtitle();
    }

    /**
     * Result of composing for the typed text. A null or empty result only shows a toast and leaves
     * imagePath as it was; any other path becomes the shown image.
     */
    @Override
    public final void onExtraChanged(final String text, final String resultPath) {
        progressBar.setVisibility(View.GONE);

        if (resultPath == null) {
            Toast.makeText(this, "存储卡已拔出，图片接收错误.", Toast.LENGTH_SHORT).show();
        } else if (resultPath.length() == 0) {
            Toast.makeText(this, R.string.request_server_error, Toast.LENGTH_SHORT).show();
        } else {
            imagePath = resultPath;
            onTextChanged(imagePath);
            updateFavoriteButtonIcon();
        }
    }

    @Override
    public final String getSubtitle() {
        // A path that is already set is returned at once, so the cache check and download below
        // run only while imagePath is null or empty.
        if (imagePath != null && imagePath.length() > 0) {
            return imagePath;
        }

        String defaultPath = ResourcePaths.mtrImagePath(templateId);
        // The download runs only when the cache path is known but the file is missing. A failed
        // download leaves imagePath unchanged, so the caller may get null or an empty string. A
        // null cache path falls to the else branch and sets imagePath to null.
        if (defaultPath != null && !new File(defaultPath).exists()) {
            if (FileUtils.downloadFile(ResourcePaths.remoteMtrUrl(templateId), defaultPath, handler)) {
                imagePath = defaultPath;
            }
        } else {
            imagePath = defaultPath;
        }
        return imagePath;
    }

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

        // A path that is unset or no longer on disk gets the failure picture instead of being
        // drawn.
        if (imagePath == null || imagePath.length() == 0 || !new File(imagePath).exists()) {
            Toast.makeText(this, "图片打开失败！", Toast.LENGTH_SHORT).show();
            previewImage.setBackgroundResource(R.drawable.image_loading_failure);
        } else {
            onTextChanged(imagePath);
            updateFavoriteButtonIcon();
        }
    }

    /** Bounded to 70% of the root width, as on the chat screen. */
    @Override
    public final void onTextChanged(String path) {
        // Example: a root 1000 px wide gives a 700 px bound, and the two returned sizes become the
        // content frame's width and height before the bitmap is set.
        int[] bound = FileUtils.getImageSize(path, (float) (rootLayout.getWidth() * 0.7));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        params.width = bound[0];
        params.height = bound[1];
        contentLayout.setLayoutParams(params);

        // Clears the failure picture that onPageStart may have set.
        previewImage.setBackgroundDrawable(null);
        Bitmap bm = FileUtils.loadBitmap(path);
        previewImage.setImageBitmap(bm);
    }

    /** Same favourite toggle as the chat screen: "2" marks a removal and "1" a copy. */
    @Override
    public final void onFavoriteClick() {
        // The toggle depends only on whether the favourite file exists, so a second tap undoes the
        // first. Each tap stores its action under the favourite path in extras.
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
        // "3" tags the report as material, as hid does.
        StatReporter.reportTagView(this, String.valueOf(templateId), "3");
    }

    /** "mtr_ID_MAX_jpg", as GalleryItemOpenListener reads it. */
    @Override
    public final String getSharePath() {
        // Example: templateId 12 and inputMax 8 give "mtr_12_8_jpg". A file already named local_
        // or mtr_ keeps its own name.
        String fileName = FileUtils.getFileName(imagePath);
        if (fileName.startsWith("local_") || fileName.startsWith("mtr_")) {
            return fileName;
        }
        return "mtr_" + templateId + "_" + inputMax + "_jpg";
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
        // Both analytics sessions pause here and resume in onResume, so the two calls must stay
        // paired.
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
