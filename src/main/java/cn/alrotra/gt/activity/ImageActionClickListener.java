/*
 * Dispatches the slide page's action buttons by view id. Each click first checks that the current
 * page's image has a loaded bitmap, then reads the image path from the page's data map. Praise
 * marks the map so it is only reported once, and favorite toggles a file copy at the favorite
 * path. Save and share work from the same image path, and share hands a copy to DealMainActivity.
 * Web page starts a ContentLoadTask behind the page's progress bar, and edit text opens
 * ReplaceTextActivity with the current text.
 */
package cn.alrotra.gt.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.alrotra.gt.R;
import cn.alrotra.gt.config.ShareUtil;
import cn.alrotra.gt.data.FileUtils;
import cn.alrotra.gt.data.ResourcePaths;
import cn.alrotra.gt.data.StatReporter;
import cn.alrotra.gt.database.model.MediaInfo;

import java.io.File;
import java.util.Map;

/**
 * Handles the action buttons of the current slide page. Every action works on
 * activity.currentPosition and that page's data map.
 */
final class ImageActionClickListener implements View.OnClickListener {

    private final TuLiaoBlendSlideActivity activity;

    ImageActionClickListener(TuLiaoBlendSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Page view, media info and data map are all taken for the same currentPosition, so they
        // describe one page.
        View contentView = activity.getPageView(
                activity.currentPosition);
        MediaInfo mediaInfo = activity.adapter.getMediaInfo(
                activity.currentPosition);
        Map map = activity.getPageData(activity.currentPosition);
        ImageView imageView = (ImageView) contentView
                .findViewById(R.id.image_view);
        // The cast assumes the image view holds a BitmapDrawable; a null drawable or bitmap means
        // the image has not loaded yet, and the click stops here before any button is handled.
        if (imageView.getDrawable() == null ||
                ((BitmapDrawable) imageView
                .getDrawable()).getBitmap() == null) {
            // 图片未加载
            Toast.makeText(activity, "图片正在加载中---",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Path of the loaded image file in the page data, used as the source for the favorite,
        // album and share branches.
        String imagePath = (String) map
                .get("key_image_path");
        switch (v.getId()) {
        case R.id.btn_praised: {
            // The string "1" in key_praised marks the page as already praised, so a second tap
            // only shows the tip and reports nothing.
            if ("1".equals(map.get("key_praised"))) {
                Toast.makeText(activity, R.string.star_tip, Toast.LENGTH_SHORT).show();
                return;
            }
            // Kind 0 and 1 report the template id with the matching kind string; any other kind
            // skips the report but the page is still marked praised.
            if (mediaInfo.getKind() == 0) {
                StatReporter.reportTagView(activity,
                        String.valueOf(mediaInfo.getTemplateId()), "0");
            } else {
                if (mediaInfo.getKind() == 1) {
                    StatReporter.reportTagView(activity,
                            String.valueOf(mediaInfo.getTemplateId()), "1");
                }
            }
            // Set after reporting so later taps on this page hit the check above.
            map.put("key_praised", "1");
            v.setBackgroundResource(R.drawable.btn_praised);
        } break;
        case R.id.btn_add_to_favorite: {
            // The favorite file's existence is the toggle state: if present, the click deletes it,
            // otherwise the image is copied there.
            String key = TuLiaoBlendSlideActivity.getFavoritePath(mediaInfo, map);
            File f = new File(key);
            if (f.exists()) {
                f.delete();
                v.setBackgroundResource(
                        R.drawable.normal_add_to_favorite);
                Toast.makeText(activity, R.string.success_to_delete_from_favorite,
                Toast.LENGTH_SHORT).show();
            } else {
                // Arguments go destination first, source second, the same order as the share copy
                // below.
                FileUtils.copyFile(key, imagePath);
                v.setBackgroundResource(
                        R.drawable.selected_add_to_favorite);
                Toast.makeText(activity, R.string.success_to_add_to_favorite,
                Toast.LENGTH_SHORT).show();
            }
        } break;
        case R.id.btn_save_to_album: {
            ShareUtil.saveImageToGallery(activity, imagePath);
            Toast.makeText(activity,
                    R.string.saved_in_gallery,
                    Toast.LENGTH_SHORT).show();
        } break;
        case R.id.btn_share_to_app: {
            // A fresh timestamped jpg path is taken, and the editor is given that copy's path
            // rather than the page's own image file.
            String path = ResourcePaths.timestampJpgPath();
            // An empty or missing source path stops before any copy or launch, with the same
            // read-error toast.
            if (imagePath == null ||
                    imagePath.length() <= 0) {
                Toast.makeText(
                        activity.getApplicationContext(),
                        "图片读取错误", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!new File(imagePath).exists()) {
                Toast.makeText(
                        activity.getApplicationContext(),
                        "图片读取错误", Toast.LENGTH_SHORT).show();
                return;
            }
            FileUtils.copyFile(path, imagePath);
            Intent intent = new Intent(activity,
                    DealMainActivity.class);
            intent.putExtra("image_path", path);
            // The template id is passed as temId and the kind as hid. The result arrives under request
            // code 24.
            intent.putExtra("temId",
                    mediaInfo.getTemplateId());
            intent.putExtra("hid", mediaInfo.getKind());
            intent.putExtra("is_from_tempate_info", true);
            activity.startActivityForResult(intent, 24);
        } break;
        case R.id.btn_open_web_page: {
            ProgressBar progress = (ProgressBar) contentView
                    .findViewById(R.id.image_progress_bar);
            // Shown and reset to 0 before the task starts, so no value from an earlier load
            // remains visible.
            progress.setVisibility(View.VISIBLE);
            progress.setProgress(0);
            // The task gets an empty first parameter and the current position as text, naming the
            // page it works for.
            new ContentLoadTask(activity).execute(new String[] { "",
                    String.valueOf(activity.currentPosition) });
        } break;
        case R.id.btn_edit_text: {
            Intent intent = new Intent();
            intent.setClass(activity, ReplaceTextActivity.class);
            // inputMax from the media info goes to the replace screen; its result comes back under
            // request code 23.
            intent.putExtra("inputMax", mediaInfo.getInputMax());
            String text = (String) map.get("key_text");
            // Current text is prefilled only when it is non-empty and differs from
            // activity.originalText; for example, an unedited page opens the editor with no text
            // extra.
            if (text != null &&
                    text.length() > 0 &&
                    !text.equals(activity.originalText)) {
                intent.putExtra("text", text);
            }
            activity.startActivityForResult(intent, 23);
        } break;
        }
    }

}
