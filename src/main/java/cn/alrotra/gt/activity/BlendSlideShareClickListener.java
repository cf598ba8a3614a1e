/*
 * Handles a tap on one share panel item for the blend slide page now showing. It looks up that
 * page's view, MediaInfo and data map by activity.currentPosition, and refuses while the image
 * view has no bitmap. It then either opens the rating dialog, or copies the page's image file to a
 * fresh path, counts two stat events and passes the platform name, MediaInfo and map to the
 * activity's shareHandler.
 */
package cn.alrotra.gt.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.stat.StatService;

import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.view.ShareItem;
import cn.alrotra.gt.config.ShareUtil;
import cn.alrotra.gt.data.FileUtils;
import cn.alrotra.gt.data.ResourcePaths;
import cn.alrotra.gt.database.model.MediaInfo;

import java.io.File;
import java.util.Map;
import java.util.Properties;

/**
 * Shares the current slide's image to the platform named by panel.shareName. Like the other slide
 * actions, it needs a loaded bitmap.
 */
final class BlendSlideShareClickListener implements View.OnClickListener {

    private final TuLiaoBlendSlideActivity activity;
    /**
     * Supplies shareName, the platform key passed on to shareHandler once the image has been
     * copied.
     */
    private final ShareItem panel;

    BlendSlideShareClickListener(TuLiaoBlendSlideActivity activity, ShareItem panel) {
        this.activity = activity;
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        // All three lookups use the same currentPosition, so they describe one page. getPageView
        // must return a view that contains R.id.image_view.
        View contentView = activity.getPageView(
                activity.currentPosition);
        MediaInfo mediaInfo = activity.adapter.getMediaInfo(
                activity.currentPosition);
        Map map = activity.getPageData(activity.currentPosition);
        ImageView imageView = (ImageView) contentView
                .findViewById(R.id.image_view);
        // The cast expects a BitmapDrawable. A drawable that holds no bitmap is treated the same
        // as no drawable.
        if (imageView.getDrawable() == null ||
                ((BitmapDrawable) imageView
                .getDrawable()).getBitmap() == null) {
            // 图片未加载
            Toast.makeText(activity, "图片正在加载中---",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The page's source file comes from its data map under key_image_path. It is checked only
        // after storage is known to be available.
        String imagePath = (String) map
                .get("key_image_path");
        // When a rating prompt is due, the dialog activity opens instead and nothing is shared.
        if (!ShareUtil.shouldPromptRating(activity)) {
            // A new timestamped path on each click. Null or empty means storage is unavailable. It
            // stays set on the activity even if later checks fail.
            activity.imagePath = ResourcePaths.timestampFile();
            if (activity.imagePath == null
                    || activity.imagePath.length() == 0) {
                Toast.makeText(
                        activity.getApplicationContext(),
                        "存储卡已拔出，图片读取错误!",
                        Toast.LENGTH_SHORT).show();
            } else {
                // A missing path and a missing file give the same toast and end the click without
                // sharing or counting stats.
                if (imagePath == null
                        || imagePath.length() <= 0) {
                    Toast.makeText(
                            activity.getApplicationContext(),
                            "图片读取错误!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!new File(imagePath).exists()) {
                    Toast.makeText(
                            activity.getApplicationContext(),
                            "图片读取错误!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The target path comes first and the source image second.
                FileUtils.copyFile(activity.imagePath,
                        imagePath);
                Properties properties = new Properties();
                // Stats record the height as tem_id, and both events share one Properties object.
                properties.put("tem_id", mediaInfo.getTemplateId());
                StatService
                        .trackCustomKVEvent(
                                activity,
                                "template_info_share_count_300",
                                properties);
                StatService.trackCustomKVEvent(activity,
                        "tuliao_share_count_300", properties);
                // Reached only after the image has been copied.
                activity.shareHandler.onClick(
                        panel.shareName, mediaInfo, map);
            }
        } else {
            // Started with no extras; the slide screen stays open underneath it.
            Intent intent = new Intent(
                    activity,
                    DialogShareKGActivity.class);
            activity.startActivity(intent);
        }
    }

}
