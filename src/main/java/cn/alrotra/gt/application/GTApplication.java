/*
 * Process-wide Application subclass used as a shared holder of mutable state. Other code reads and
 * writes its public fields directly, with no accessors or synchronization. It carries sharing and
 * loading flags, paging and grid counters, window overlay references for a preview image, and
 * int-keyed maps of per-page item bounds and views. onCreate adds nothing beyond the superclass,
 * so every field starts at its declared initial value.
 */
package cn.alrotra.gt.application;

import android.app.Application;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.alrotra.gt.activity.view.laucher.DragGridView;
import cn.alrotra.gt.activity.view.laucher.ItemBounds;
import cn.alrotra.gt.database.model.ChiefFeature;
import cn.alrotra.gt.database.model.ClassifyItem;

import java.util.ArrayList;
import java.util.List;

public class GTApplication extends Application {

	public boolean isSinaShare = false;
	public boolean isShared = false;
	public boolean isLoading = false;

	public int currentPage = 0;
	public int selectedIndex = 0;
	public int columnCount = 0;
	public int itemCount = 0;
	public int offset = 0;
	public float scale = 0f;
	public final int columnsSmall = 2, columnsMedium = 3, columnsLarge = 6;
	public WindowManager windowManager;
	public WindowManager.LayoutParams layoutParams;
	public int screenWidth;
	public int screenHeight;
	public int posX;
	public int posY;
	public ImageView previewImage;
	public List<ChiefFeature> pictureList = new ArrayList<ChiefFeature>();

	public ArrayList<DragGridView> selectedList = new ArrayList<DragGridView>();

	public List<List<ChiefFeature>> tagList = new ArrayList<List<ChiefFeature>>();

	public SparseArray<ChiefFeature> addedScenes = new SparseArray<ChiefFeature>();
	public SparseArray<ChiefFeature> removedScenes = new SparseArray<ChiefFeature>();
	/**
	 * A two-level map: the outer int key selects a page entry and the inner int key an item within
	 * it. pageItemViews has the same shape, so both can be looked up with the same pair of keys.
	 */
	public SparseArray<SparseArray<ItemBounds>> pageItemBounds = new SparseArray<SparseArray<ItemBounds>>();
	public SparseArray<SparseArray<View>> pageItemViews = new SparseArray<SparseArray<View>>();
	public SparseIntArray countMap = new SparseIntArray();

	public List<ClassifyItem> recentList = new ArrayList<ClassifyItem>();

	@Override
	public void onCreate() {
		super.onCreate();
	}

}
