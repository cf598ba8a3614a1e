/*
 * Opens a tapped gallery file in the screen chosen by its file name prefix. It records the
 * position and calls FileUtils.copyFile with the item's path and a path built by ResourcePaths
 * from the file name; the intent carries that built path. Names with a template prefix are
 * stripped down to numeric parts that fill the template id, input count and hash extras. A name
 * with no known prefix opens nothing. The position is also the request code, so a result can be
 * matched to its item.
 */
package cn.alrotra.gt.activity.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.alrotra.gt.activity.DealMainActivity;
import cn.alrotra.gt.activity.TemplateInfoChatActivity;
import cn.alrotra.gt.activity.TemplateInfoEffectsActivity;
import cn.alrotra.gt.activity.TemplateInfoGifActivity;
import cn.alrotra.gt.activity.TemplateInfoMtrActivity;
import cn.alrotra.gt.data.FileUtils;
import cn.alrotra.gt.data.ResourcePaths;

final class GalleryItemOpenListener implements AdapterView.OnItemClickListener {
	final LocalGalleryActivity activity;

	GalleryItemOpenListener(LocalGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		this.activity.currentPosition = position;
		GalleryItem favoriteItem = this.activity.items.get(position);
		String orgFileName = FileUtils.getFileName(favoriteItem.path);
		String filePath = ResourcePaths.imageFileName(orgFileName);
		FileUtils.copyFile(filePath, favoriteItem.path);
		Intent intent = new Intent();
		intent.putExtra("image_path", filePath);
		intent.putExtra("is_from_fav", true);
		// Pick the target screen from the file name prefix
		boolean valid = false;
		if (orgFileName.startsWith("local_")) {
			intent.setClass(this.activity, DealMainActivity.class);
			valid = false;
		} else if (orgFileName.startsWith("chat_")) {
			intent.setClass(this.activity, TemplateInfoChatActivity.class);
			// Each replace removes every occurrence. For example, chat_12_3_456_jpg becomes
			// 12_3_456, giving tem_id 12, input_max 3 and text_hash_code 456; a bare 12 leaves the
			// other two at 0.
			orgFileName = orgFileName.replace("chat_", "").replace("_jpg", "");
			valid = true;
		} else if (orgFileName.startsWith("gif_")) {
			intent.setClass(this.activity, TemplateInfoGifActivity.class);
			orgFileName = orgFileName.replace("gif_", "").replace("_gif", "");
			valid = true;
		} else if (orgFileName.startsWith("effects_")) {
			intent.setClass(this.activity, TemplateInfoEffectsActivity.class);
			orgFileName = orgFileName.replace("effects_", "").replace("_jpg",
					"");
			valid = true;
		} else if (orgFileName.startsWith("mtr_")) {
			intent.setClass(this.activity, TemplateInfoMtrActivity.class);
			orgFileName = orgFileName.replace("mtr_", "").replace("_jpg", "");
			valid = true;
		} else
			return;
		if (valid) {
			String[] strSplit = orgFileName.split("_");
			int templateId = 0;
			int inputCount = 0;
			int hashCode = 0;
			// Each part must be a decimal int: parseInt throws NumberFormatException otherwise,
			// and it propagates out of onItemClick.
			if (strSplit.length > 0)
				templateId = Integer.parseInt(strSplit[0]);
			if (strSplit.length >= 2)
				inputCount = Integer.parseInt(strSplit[1]);
			if (strSplit.length >= 3)
				hashCode = Integer.parseInt(strSplit[2]);
			intent.putExtra("tem_id", templateId);
			intent.putExtra("input_max", inputCount);
			intent.putExtra("text_hash_code", hashCode);
		}
		this.activity.startActivityForResult(intent, this.activity.currentPosition);
	}
}
