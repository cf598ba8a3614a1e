/*
 * Keeps the grid screen's shared state in public fields that its helper classes read directly.
 * items is the list GalleryAdapter shows, and selectMode with each item's selected flag drives the
 * select bar. initViews must run first because it builds the views and adapter and shows
 * progressDialog. showGallery attaches the adapter after loading, and refreshList redraws after
 * changes. setSelectMode swaps the grid's click listener, so only one of opening and ticking is
 * active at a time.
 */
package cn.alrotra.gt.activity.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import cn.alrotra.gt.R;
import cn.alrotra.gt.data.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the favourites and recent-shares screens: a three-column grid of local image files. A
 * tap opens the file (GalleryItemOpenListener); in select mode a tap ticks it, and the bar below
 * ticks all or deletes the ticked files. Subclasses fill items (loadFiles, run by LoadingTask),
 * delete the ticked files (deleteSelectedFiles) and apply a result of the opened screen
 * (reloadFromIntent).
 */
public abstract class LocalGalleryActivity extends Activity implements View.OnClickListener {

	public List<GalleryItem> items = new ArrayList<GalleryItem>();
	public GalleryAdapter adapter;
	public ImageLoader imageLoader;
	public GridView gridView;
	public View headerView;
	public View emptyView;
	public Button checkAllButton;
	public ProgressDialog progressDialog;
	/** Side of a cell, a third of the grid width (GalleryLayoutListener). */
	public int itemSize;
	/** Position of the file last opened; it is also the request code of that screen. */
	public int currentPosition;
	public boolean selectMode = false;
	private View editButton, doneButton, handleLayout;

	public abstract void loadFiles();

	public abstract void reloadFromIntent(Intent intent);

	public abstract void deleteSelectedFiles();

	public void initViews() {
		setContentView(R.layout.local_gallery);
		headerView = findViewById(R.id.view_title);
		emptyView = findViewById(R.id.img_no_pic);
		gridView = (GridView) findViewById(R.id.gridViewFavs);
		handleLayout = findViewById(R.id.layout_handle);
		checkAllButton = (Button) findViewById(R.id.btn_all);
		editButton = findViewById(R.id.btn_edit);
		doneButton = findViewById(R.id.btn_done);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_del).setOnClickListener(this);
		checkAllButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);

		// The adapter is created here but attached only by showGallery, after items are loaded.
		adapter = new GalleryAdapter(this);
		gridView.setOnItemClickListener(new GalleryItemOpenListener(this));
		gridView.setOnScrollListener(new GalleryScrollListener(this));
		gridView.getViewTreeObserver().addOnGlobalLayoutListener(new GalleryLayoutListener(this));
		// LoadingTask dismisses it once the files are listed
		progressDialog = ProgressDialog.show(this, null, "正在加载...");
	}

	public void showGallery() {
		gridView.setAdapter(adapter);
		// The empty picture shows only when no file was found.
		emptyView.setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
	}

	public void refreshList() {
		adapter.notifyDataSetChanged();
		emptyView.setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
	}

	private void setSelectMode(boolean on) {
		// Entering or leaving select mode clears every tick and resets the tick-all button, so
		// each selection starts empty.
		selectMode = on;
		for (GalleryItem item : items) {
			item.selected = false;
		}
		checkAllButton.setBackgroundResource(R.drawable.check_all_normal);
		editButton.setVisibility(on ? View.GONE : View.VISIBLE);
		doneButton.setVisibility(on ? View.VISIBLE : View.GONE);
		handleLayout.setVisibility(on ? View.VISIBLE : View.GONE);
		gridView.setOnItemClickListener(on ? new GallerySelectListener(this) : new GalleryItemOpenListener(this));
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_edit:
			setSelectMode(true);
			break;
		case R.id.btn_done:
			setSelectMode(false);
			break;
		case R.id.btn_all:
			// all ticked: untick all; otherwise tick all
			boolean all = true;
			for (GalleryItem item : items) {
				all &= item.selected;
			}
			for (GalleryItem item : items) {
				item.selected = !all;
			}
			checkAllButton.setBackgroundResource(all ? R.drawable.check_all_normal : R.drawable.check_all_down);
			adapter.notifyDataSetChanged();
			break;
		case R.id.btn_del:
			deleteSelectedFiles();
			break;
		}
	}

	/**
	 * The opened screen sent the image (is_send): this screen closes too. Otherwise its result
	 * (favourite changes) goes to reloadFromIntent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are cancelled or carry no data are ignored.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (data.getBooleanExtra("is_send", false)) {
			setResult(RESULT_OK);
			finish();
		} else {
			reloadFromIntent(data);
		}
	}
}
