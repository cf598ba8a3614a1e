/*
 * Shows every file in PathConstants.FAV_DIR as a grid of inflated item views, each with the image
 * as background and its absolute path in a text view. itemViews is the list that all changes go
 * through; after each change the FavoritesWXGridAdapter, which is built with this activity, is
 * refreshed with notifyDataSetChanged. The edit button shows the check images and swaps in an edit
 * item-click listener, and done clears every check and restores the normal listener. In edit mode
 * the all button toggles the selection and delete removes the checked files and views. A child
 * result of "send_wx" passes its bitmap on to this activity's caller, while "edit_fav" adds or
 * removes items by path.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alrotra.gt.R;
import cn.alrotra.gt.data.PathConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FavoritesWXActivity extends Activity implements View.OnClickListener {
	private Button backButton;
	private GridView gridView;
	private ImageView noPicView;
	private Button editButton;
	private Button doneButton;
	private RelativeLayout handleLayout;
	Button allButton;
	private Button deleteButton;
	private FavoritesWXGridAdapter adapter;
	/**
	 * Set in onCreate before loadFavorites, because addItem sizes each view with these values.
	 */
	private int itemWidth;
	private int itemHeight;
	/**
	 * Holds the grid's item Views in load order; the path text inside each view is the key for
	 * matching results and deleting files.
	 */
	List itemViews = new ArrayList();
	/**
	 * Package-visible and 0 until assigned; onActivityResult acts only when the incoming request
	 * code equals it.
	 */
	int requestCode;

	private void loadFavorites() {
		// On the first run the directory is created and the grid starts empty; otherwise items
		// follow the order listFiles returns, which File does not define.
		File fileDir = new File(PathConstants.FAV_DIR);
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		} else {
			File[] files = fileDir.listFiles();
			for (File file : files) {
				addItem(file);
			}
		}
	}
	
	private void addItem(File file){
		LayoutInflater inflater = getLayoutInflater();
		// Inflated with a null parent, so the grid layout params are set explicitly on the next
		// line.
		View view = inflater.inflate(R.layout.fav_img_item, null);
		view.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
		// createFromPath returns null when the file cannot be decoded, leaving the item without a
		// background.
		view.setBackgroundDrawable(Drawable.createFromPath(file.getAbsolutePath()));
		TextView pathView = (TextView) view.findViewById(R.id.txt_img_path);
		pathView.setText(file.getAbsolutePath());
		itemViews.add(view);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(this.requestCode==requestCode&&RESULT_OK==resultCode){
			String optType = data.getStringExtra("opt_type");
			if("send_wx".equals(optType)){
				// The bitmap is passed on unchanged under the same opt_type, then this screen
				// finishes too, so a send closes both screens.
				Bitmap bm = (Bitmap) data.getParcelableExtra("image_bitmap");
				Intent i = new Intent();
				i.putExtra("opt_type", "send_wx");
				i.putExtra("image_bitmap", bm);
				setResult(RESULT_OK,i);
				finish();				
			}else if("edit_fav".equals(optType)){
				boolean reloadFav = false;
				// Every extra is copied, opt_type included; its value "edit_fav" matches no view
				// path and is not "1", so the loop below ignores it.
				Map extrasMap = new HashMap();
				Bundle resultBundle = data.getExtras();
				Set<String> keySet = resultBundle.keySet();
				for (String key : keySet) {
					extrasMap.put(key, resultBundle.getString(key));
				}
				for (String key : keySet) {
					boolean hasView = false;
					// Example: {"/x/a.jpg":"2"} with a view for that path removes the view and
					// stops the scan; {"/x/b.jpg":"1"} with no view adds the file if it still
					// exists; a matching view with "1" is left as is.
					for(int i=0;i<itemViews.size();i++){
						View contentView = (View)itemViews.get(i);
						TextView path = (TextView)contentView.findViewById(R.id.txt_img_path);
						if(path.getText().toString().equals(key)){
							hasView = true;
							//编辑中取消收藏的删除
							if("2".equals(extrasMap.get(key))){
								// The break right after the removal keeps the index shift caused
								// by remove from skipping an element.
								itemViews.remove(i);
								reloadFav = true;
								break;
							}
						}
					}
					//编辑中新增收藏的添加
					if(!hasView&&"1".equals(extrasMap.get(key))){
						File file = new File(key);
						if(file.exists()){
							addItem(file);
							reloadFav = true;
						}
					}
				}
				if(reloadFav){
					adapter.notifyDataSetChanged();
					// The empty-state image is shown when the last item has been removed.
					if (itemViews.size() == 0) {
						noPicView.setVisibility(android.view.View.VISIBLE);
					}
				}
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.btn_edit:
			editButton.setVisibility(android.view.View.INVISIBLE);
			handleLayout.setVisibility(android.view.View.VISIBLE);
			doneButton.setVisibility(android.view.View.VISIBLE);
			Iterator it = itemViews.iterator();
			while (it.hasNext()) {
				View view = (View) it.next();
				ImageView ckbView = (ImageView) view.findViewById(R.id.img_view_ckb);
				ckbView.setVisibility(android.view.View.VISIBLE);
			}
			// Replaces the normal item-click listener, so taps in edit mode go to the edit
			// listener.
			gridView.setOnItemClickListener(new FavoritesWXEditItemClickListener(this));
			break;
		case R.id.btn_done:
			handleLayout.setVisibility(android.view.View.INVISIBLE);
			doneButton.setVisibility(android.view.View.INVISIBLE);
			editButton.setVisibility(android.view.View.VISIBLE);
			Iterator doneIt = itemViews.iterator();
			while (doneIt.hasNext()) {
				View view = (View) doneIt.next();
				// Leaving edit mode clears every checkbox and check image, so no selection carries
				// over to the next edit session.
				CheckBox ckb = (CheckBox) view.findViewById(R.id.ckb_fav_img);
				ckb.setChecked(false);
				ImageView ckbView = (ImageView) view.findViewById(R.id.img_view_ckb);
				ckbView.setBackgroundResource(android.R.drawable.checkbox_off_background);
				ckbView.setVisibility(android.view.View.INVISIBLE);
			}
			gridView.setOnItemClickListener(new FavoritesWXItemClickListener(this));
			break;
		case R.id.btn_all:
			// Counts items that were already checked before this press. Example: 3 items, 1
			// checked: the other 2 get checked, the count 1 is not 3, and the button shows
			// btn_all_cancle. Pressing again gives a count of 3, so all are unchecked and the
			// button returns to btn_all. With no items the count 0 equals the size 0, so only
			// btn_all is set.
			int checkedIndex = 0;
			Iterator items = itemViews.iterator();
			while (items.hasNext()) {
				View view = (View) items.next();
				CheckBox ckb = (CheckBox) view.findViewById(R.id.ckb_fav_img);
				if(!ckb.isChecked()){
					ckb.setChecked(true);
					ImageView ckbView = (ImageView) view.findViewById(R.id.img_view_ckb);
					ckbView.setBackgroundResource(android.R.drawable.checkbox_on_background);
				}else{
					checkedIndex++;
				}
			}
			if(checkedIndex==itemViews.size()){
				Iterator checkedItems = itemViews.iterator();
				while(checkedItems.hasNext()){
					View view = (View)checkedItems.next();
					CheckBox ckb = (CheckBox) view.findViewById(R.id.ckb_fav_img);
					ckb.setChecked(false);
					ImageView ckbView = (ImageView) view.findViewById(R.id.img_view_ckb);
					ckbView.setBackgroundResource(android.R.drawable.checkbox_off_background);
				}
				allButton.setBackgroundResource(R.drawable.btn_all);
			}else{
				allButton.setBackgroundResource(R.drawable.btn_all_cancle);
			}
			break;
		case R.id.btn_del:
			boolean reloadFav = false;
			// Example: two checked items A and B: at i=0 A is removed and i drops to -1, the loop
			// raises it to 0 and then B, now at index 0, is removed.
			for(int i =0;i<itemViews.size();i++){
				View view = (View) itemViews.get(i);
				CheckBox ckb = (CheckBox) view.findViewById(R.id.ckb_fav_img);
				if (ckb.isChecked()) {
					TextView txtPath = (TextView) view.findViewById(R.id.txt_img_path);
					File deleteFile = new File(txtPath.getText().toString());
					// The view is removed whatever delete returns.
					deleteFile.delete();
					itemViews.remove(i);
					i--;
					reloadFav = true;
				}
			}
			if(reloadFav){
				adapter.notifyDataSetChanged();
				if (itemViews.size() == 0) {
					noPicView.setVisibility(android.view.View.VISIBLE);
				}
			}
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Example: 480x800 pixels gives width (int)(480/3.1)+5 = 154+5 = 159 and height
		// (int)(800/4.6)-2 = 173-2 = 171.
		itemWidth = (int) ((Double.valueOf(dm.widthPixels) / 3.1)) + 5;
		itemHeight = (int) (Double.valueOf(dm.heightPixels) / 4.6) - 2;
		setContentView(R.layout.favorites);
		backButton = (Button) this.findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		editButton = (Button) this.findViewById(R.id.btn_edit);
		editButton.setOnClickListener(this);
		doneButton = (Button) this.findViewById(R.id.btn_done);
		doneButton.setOnClickListener(this);
		gridView = (GridView) this.findViewById(R.id.gridViewFavs);
		handleLayout = (RelativeLayout) findViewById(R.id.layout_handle);
		allButton = (Button) findViewById(R.id.btn_all);
		allButton.setOnClickListener(this);
		deleteButton = (Button) findViewById(R.id.btn_del);
		deleteButton.setOnClickListener(this);
		noPicView = (ImageView) findViewById(R.id.img_no_pic);
		// itemViews is filled before the adapter is created and attached.
		loadFavorites();
		if (itemViews.size() == 0) {
			noPicView.setVisibility(android.view.View.VISIBLE);
		}
		adapter = new FavoritesWXGridAdapter(this);
		gridView.setAdapter(adapter);
		// The same normal listener is restored when btn_done is pressed.
		gridView.setOnItemClickListener(new FavoritesWXItemClickListener(this));
	}
}
