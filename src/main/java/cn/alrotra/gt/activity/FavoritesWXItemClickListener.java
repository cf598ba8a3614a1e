/*
 * Opens EditFavoritesWXActivity for the clicked favourite, taking the path from the cell's
 * txt_img_path text.
 */
package cn.alrotra.gt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.alrotra.gt.R;

/**
 * 打开一张收藏，编辑或发送的结果回到 FavoritesWXActivity。
 */
final class FavoritesWXItemClickListener implements AdapterView.OnItemClickListener {
	final FavoritesWXActivity activity;

	FavoritesWXItemClickListener(FavoritesWXActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TextView path = (TextView) view.findViewById(R.id.txt_img_path);
		Intent intent = new Intent(activity, EditFavoritesWXActivity.class);
		intent.putExtra("imagePath", path.getText().toString());
		// Stored on the activity before the call, so the value passed to startActivityForResult
		// can also be read from the activity afterwards.
		activity.requestCode = 1;
		activity.startActivityForResult(intent, activity.requestCode);
	}
}
