/*
 * Handles a tap on one share icon of the template detail screen. While the activity is busy it
 * only shows a loading toast. When ShareUtil.shouldPromptRating says so, it opens
 * DialogShareKGActivity instead of sharing. Otherwise it gets a fresh timestamped path into
 * activity.tempPath, copies the image at imagePath, logs a share event keyed by the template id,
 * and passes this item's shareName to the activity's shareListener.
 */
package cn.alrotra.gt.activity.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.alrotra.gt.activity.DialogShareKGActivity;
import cn.alrotra.gt.config.ShareUtil;
import cn.alrotra.gt.data.FileUtils;
import cn.alrotra.gt.data.ResourcePaths;

import com.tencent.stat.StatService;

import java.io.File;
import java.util.Properties;

final class ShareClickListener implements View.OnClickListener {

	final TemplateInfoActivity activity;
	final ShareItem item;

	ShareClickListener(TemplateInfoActivity instance,ShareItem input) {
		this.activity=instance;
		this.item = input;
	}

	@Override
	public final void onClick(View v) {
		if(activity.busy){
			Toast.makeText(activity, "图片正在加载中，请稍候...", Toast.LENGTH_SHORT).show();
		}else{
			if(ShareUtil.shouldPromptRating(activity)){
				Intent intent=new Intent(activity,DialogShareKGActivity.class);
				activity.startActivity(intent);
				return;
				
			}
			activity.tempPath = ResourcePaths.timestampFile();
			// A null or empty path from timestampFile is treated as storage being unavailable, and
			// the share stops there.
			if(activity.tempPath == null || activity.tempPath.length()==0){
				Toast.makeText(activity.getApplicationContext(), "存储卡已拔出，图片读取错误!", Toast.LENGTH_SHORT).show();
				return;
			}
			if (activity.imagePath != null && activity.imagePath.length() > 0) {
				if(!new File(activity.imagePath).exists()){
					Toast.makeText(activity.getApplicationContext(), "图片读取错误!", Toast.LENGTH_SHORT).show();
					return;
				}
				FileUtils.copyFile(activity.tempPath,activity.imagePath);
				
				Properties properties = new Properties();
				properties.put("tem_id", activity.templateId);
				StatService.trackCustomKVEvent(activity, "template_info_share_count_300", properties);
						
				activity.shareListener.onClick(item.shareName);
			} else {
				Toast.makeText(activity.getApplicationContext(), "图片读取错误!", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
