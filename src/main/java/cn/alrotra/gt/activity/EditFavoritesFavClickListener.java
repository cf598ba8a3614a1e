/*
 * Toggles whether the shown image is saved as a favourite file, then refreshes the favourite
 * button in either case.
 */
package cn.alrotra.gt.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Toast;

import cn.alrotra.gt.R;
import cn.alrotra.gt.data.BitmapCache;
import cn.alrotra.gt.data.PathConstants;

import java.io.File;

/**
 * 收藏或取消收藏当前图片；结果记在 extrasMap 中：路径 → "1" 新增，"2" 删除。
 */
final class EditFavoritesFavClickListener implements View.OnClickListener {
	final EditFavoritesActivity activity;

	EditFavoritesFavClickListener(EditFavoritesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The three fields are strings. For example, templateId "12", inputMax "3" and textHash
		// "97" give FAV_DIR + "12_3_97.jpg".
		String path = PathConstants.FAV_DIR.concat(activity.templateId).concat("_").concat(activity.inputMax).concat("_")
				.concat(activity.textHash).concat(".jpg");
		File file = new File(path);
		if (file.exists()) {
			file.delete();
			activity.extrasMap.put(path, "2");
			Toast.makeText(activity, R.string.dis_fav, Toast.LENGTH_SHORT).show();
		} else if (activity.mainImage.getDrawable() instanceof BitmapDrawable) {
			new File(PathConstants.FAV_DIR).mkdirs();
			BitmapCache.saveJpeg(((BitmapDrawable) activity.mainImage.getDrawable()).getBitmap(), path);
			// A later put for the same path replaces this one, so only the last toggle is kept.
			activity.extrasMap.put(path, "1");
		}
		EditFavoritesActivity.refreshFavButton(activity);
	}
}
