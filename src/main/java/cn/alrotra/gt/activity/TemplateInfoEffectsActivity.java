/*
 * Detail screen for an effects-style template, parallel to the chat screen. It fetches the
 * description, obtains a preview for the entered text, scales it to the full root width, and
 * toggles it as a favorite under an effects_ name. Shared fields come from TemplateInfoActivity.
 * onCreate fills them through readIntentExtras and initViews before starting RefreshTask and
 * InfoLoadTask.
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

public class TemplateInfoEffectsActivity extends TemplateInfoActivity {

    /**
     * Uses the jpg description endpoint, unlike the chat screen.
     */
    @Override
    public final String getDescription() {
        return HttpUtils.request("http://app.vendor.example/temext/jpg/" + templateId, "GET", null);
    }
    
    /**
     * Returns the path that ResourceCache gives for an effects image of this text, template and
     * input limit.
     */
    @Override
    public final String getExtraText(final String text) {
        return ResourceCache.getEffectsFile(this, templateId, text, inputMax, handler);
    }

    /**
     * Handled the same way as on the chat screen: a null path means removed storage, an empty one
     * means a server error, and only a real path replaces text, its hash and imagePath.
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
     * Same order as the chat screen, but the default path comes from effectsImagePath and the
     * download uses the fallback preview URL.
     */
    @Override
    public final String getSubtitle() {
        if (imagePath !=null && imagePath.length() > 0) {
        	return imagePath;
        }
        
        if (text == null) {
            String defaultPath = ResourcePaths.effectsImagePath(templateId, inputMax);
            if (defaultPath != null && !new File(defaultPath).exists()) {
                String remoteJpg = ResourcePaths.remoteJpgPreviewUrlFallback(templateId);
                boolean result = FileUtils.downloadFile(remoteJpg, defaultPath, handler);
                if (result) {
                    imagePath = defaultPath;
                }
            } else {
                // 默认预览文件已经存在了
                imagePath = defaultPath;
            }
            return imagePath;

        } else {
            imagePath = ResourceCache.getEffectsFile(this, templateId, text, inputMax, handler);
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

    /**
     * Unlike the chat screen, a path whose file no longer exists also shows the failure image,
     * because onTextChanged here decodes the file and reads the bitmap's size directly.
     */
    @Override
    public final void onPageStart() {
        progressBar.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        previewImage.setVisibility(View.VISIBLE);
        
        if (imagePath == null
                || imagePath.length() == 0) {

            Toast.makeText(this, "图片打开失败！", Toast.LENGTH_SHORT).show();
            previewImage.setBackgroundResource(R.drawable.image_loading_failure);

        } else if (!new File(imagePath).exists()) {

            Toast.makeText(this, "图片打开失败！", Toast.LENGTH_SHORT).show();
            previewImage.setBackgroundResource(R.drawable.image_loading_failure);

        } else {
            onTextChanged(imagePath);
            updateFavoriteButtonIcon();
        }
    }

    /**
     * Fills the root width while keeping the bitmap's aspect ratio. New layout params replace the
     * existing ones, so any rules set on the old params are dropped.
     */
    @Override
    public final void onTextChanged(String path) {
        // 伸缩图片
        int rootWidth = rootLayout.getWidth();
        Bitmap bm = FileUtils.loadBitmap(path);
        int bmWidth = bm.getWidth();
        int bmHeight = bm.getHeight();

        // Multiplying first keeps the integer division from truncating the ratio. Example: a 400 x
        // 300 bitmap in a 1080 px root gives 300 * 1080 / 400 = 810.
        int newHeight = bmHeight *  rootWidth / bmWidth;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rootWidth, newHeight);

        contentLayout.setLayoutParams(params);
        previewImage.setBackgroundDrawable(null);

        previewImage.setImageBitmap(bm);
    }

    /**
     * Same toggle as on the chat screen: deleting an existing favorite records 2 in extras, and
     * copying imagePath in records 1.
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
     * Sends 1, where the chat screen sends 0.
     */
    @Override
    public final void onStarClick() {
        StatReporter.reportTagView(this, String.valueOf(templateId), "1");
    }

    /**
     * Keeps names that already start with local_ or effects_. Otherwise, with no text, it builds
     * effects_<id>_<inputMax>_jpg, such as effects_7_30_jpg. With text, it asks
     * ResourcePaths.effectsPath for a name keyed on the text hash.
     */
    @Override
    public final String getSharePath() {
        String fileName = FileUtils.getFileName(imagePath);
        if (fileName.startsWith("local_") || fileName.startsWith("effects_")) {
            return fileName;
        }

        final String effectsImagePath;
        if (text == null) {
            effectsImagePath = "effects_" + templateId + "_" + inputMax + "_jpg";
        } else{
            effectsImagePath = ResourcePaths.effectsPath(templateId, inputMax, textHashCode);
        }
        return effectsImagePath;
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
