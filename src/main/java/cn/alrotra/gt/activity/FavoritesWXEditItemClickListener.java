/*
 * Toggles the check box of the clicked grid cell and sets the cell's check image to match the new
 * state.
 */
package cn.alrotra.gt.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;

import cn.alrotra.gt.R;

/**
 * 编辑状态下点击一张收藏：勾选或取消勾选。
 */
final class FavoritesWXEditItemClickListener implements AdapterView.OnItemClickListener {
	final FavoritesWXActivity activity;

	FavoritesWXEditItemClickListener(FavoritesWXActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CheckBox ckb = (CheckBox) view.findViewById(R.id.ckb_fav_img);
		// The check box holds the state. The image background is derived from it right after, so
		// the two agree once this method returns.
		ckb.setChecked(!ckb.isChecked());
		((ImageView) view.findViewById(R.id.img_view_ckb)).setBackgroundResource(ckb.isChecked()
				? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
	}
}
