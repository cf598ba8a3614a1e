/*
 * Drives a paged launcher screen. The scene list in activity.application.pictureList is split into
 * pages of six, and each page is a two-column DragGridView inside the ScrollLayout pager, with a
 * row of numbered indicators below it. The page state is shared on activity.application:
 * pictureList holds all scenes, tagList the per-page sublists, selectedList one grid per page,
 * itemCount the page count, and columnCount the page the indicators mark as selected. loadScenes
 * merges stored JSON with the scene and item databases, and buildPages builds every grid from
 * scratch. removeSceneAt and onActivityResult rebuild tagList in place, reuse the existing grids,
 * and add or remove only pages at the end. onCreateView wires the buttons, registers the update
 * and install receivers, starts services and prepares the update dialogs; unregisterReceivers
 * undoes the registrations.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.DealMainActivity;
import cn.alrotra.gt.activity.MainActivity;
import cn.alrotra.gt.activity.view.PhotoSourcePopupWindow;
import cn.alrotra.gt.activity.view.laucher.DragGridView;
import cn.alrotra.gt.activity.view.laucher.LauncherAdapter;
import cn.alrotra.gt.activity.view.laucher.ScrollLayout;
import cn.alrotra.gt.config.ShareUtil;
import cn.alrotra.gt.data.DeviceUtils;
import cn.alrotra.gt.data.FileUtils;
import cn.alrotra.gt.data.ResourcePaths;
import cn.alrotra.gt.database.ChiefFeatureDao;
import cn.alrotra.gt.database.SecondFeatureDao;
import cn.alrotra.gt.database.model.ChiefFeature;
import cn.alrotra.gt.database.model.ClassifyItem;
import cn.alrotra.gt.service.DownloadService;
import cn.alrotra.gt.service.KKService;
import cn.alrotra.gt.service.VersionCheckService;
import cn.alrotra.gt.service.VersionDownloadService;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method here reads activity, which is only assigned in onCreateView, so no method may run
 * before the view is created.
 */
public class CenterFragment extends Fragment {
	public MainActivity activity;
	/**
	 * Database access for scene rows; created in onCreateView and used for deletes, inserts and
	 * position updates.
	 */
	ChiefFeatureDao sceneStore;
	/**
	 * Item database used by unmarkItem to clear an item's addToFeature flag when its scene is
	 * removed.
	 */
	private SecondFeatureDao subItemStore;

	PhotoSourcePopupWindow photoPopup;
	
	private Button backButton;
	private Button searchButton;
	private Button addButton;
	private Button latelyShareButton;
	private Button favoritesButton;
	private Button settingsButton;
	
	/**
	 * Photo path that is handed to the editor when request 1 comes back OK without is_back.
	 */
	String pendingImagePath;
	Uri imageUri;
	
	/**
	 * Created at most once per fragment instance and nulled by unregisterReceivers, which is what
	 * makes a repeated unregister call do nothing.
	 */
	private UpdateCheckReceiver checkUpdateReceiver;
	private DownloadResultReceiver installReceiver;
	/**
	 * Builders only; their titles and button listeners are attached in onCreateView.
	 */
	AlertDialog.Builder updateDialog;
	AlertDialog.Builder forcedUpdateDialog;
	AlertDialog.Builder installDialog;
	
	String aimVersionName;
	/**
	 * Read by startVersionDownload as the address handed to the download service.
	 */
	String downloadUrl;
	int updateCheckResult;
	LinearLayoutPanel panel;
	private LinearLayout pageContainer;
	/**
	 * Holds the most recently built grid; buildPages treats a non-null value as the sign that the
	 * pager already has pages to clear.
	 */
	DragGridView currentGrid;
	ScrollLayout pager;
	/**
	 * Set by buildPages with 20 px side margins; addPage uses it, so buildPages must have run
	 * before any page is added.
	 */
	LinearLayout.LayoutParams pageLayoutParams;
	private HorizontalScrollView indicatorScroll;
	private LinearLayout indicatorContainer;
	boolean indicatorTextShown = false;
	
	/**
	 * Listener instances created once and shared by every indicator or picker button that uses
	 * them.
	 */
	private View.OnClickListener indicatorClickListener = new IndicatorClickListener(this);
	View.OnClickListener cameraClickListener = new CameraClickListener(this);
	View.OnClickListener galleryClickListener = new GalleryClickListener(this);

	/**
	 * Builds page i as a two-column grid whose adapter shows tagList.get(i), so tagList must
	 * already hold index i before the call.
	 */
	private void addPage(int i) {
		pageContainer = new LinearLayout(activity);
		currentGrid = new DragGridView(activity);

		LauncherAdapter adapter = new LauncherAdapter(activity, activity.application.tagList.get(i), i);
		adapter.setApplication(activity.application);
		adapter.setDeleteListener(new SceneDeleteListener(this));
		currentGrid.setApp(activity.application);
		currentGrid.setAdapter(adapter);
		currentGrid.setNumColumns(2);
		currentGrid.setHorizontalSpacing(10);
		currentGrid.setVerticalSpacing(10);
		currentGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

		currentGrid.setOnItemClickListener(new ClassifyItemClickListener(this));
		currentGrid.setPageSelectListener(new PageChangeListener(this));
		currentGrid.setMoveListener(new ItemMoveListener(this));
		currentGrid.setDragStartListener(new VisibilityListener(this));
		currentGrid.setClickListener(new ResetListener(this));

		// The grid is appended and then read back at index i, which only points at this grid when
		// selectedList held exactly i grids before; callers therefore add pages in ascending
		// order, keeping pager child k and selectedList entry k aligned.
		activity.application.selectedList.add(currentGrid);

		pageContainer.addView(activity.application.selectedList.get(i), pageLayoutParams);
		pager.addView(pageContainer);
	}

	/**
	 * Clears addToFeature for the item behind a removed scene, both in the item database and in
	 * the in-memory lists.
	 */
	private void unmarkItem(ChiefFeature chiefFeature) {
		ClassifyItem item = null;
		// The scene type chooses which item types are searched. Type "1" looks up item type "0";
		// type "3" tries "3" and then "4"; any other type tries "1" and then "2". For example, a
		// type "2" scene titled X first looks for (X, "1") and falls back to (X, "2").
		if ("1".equals(chiefFeature.type)) {
			item = subItemStore.findByTitleAndType(chiefFeature.title, "0");
		} else if ("3".equals(chiefFeature.type)) {
			item = subItemStore.findByTitleAndType(chiefFeature.title, "3");
			if (item == null) {
				item = subItemStore.findByTitleAndType(chiefFeature.title, "4");
			}
		} else {
			item = subItemStore.findByTitleAndType(chiefFeature.title, "1");
			if (item == null) {
				item = subItemStore.findByTitleAndType(chiefFeature.title, "2");
			}
		}
		if (item != null) {
			item.addToFeature = false;
			subItemStore.updateFeatureFlag(item);
		}
		
		if (item != null) {
			if ("3".equals(chiefFeature.type)) {
				// A type "3" item is looked for in recentList, and only the first entry with the
				// same title is cleared.
				for (int i = 0; i < activity.application.recentList.size(); i++) {
					if (activity.application.recentList.get(i).title.equals(item.title)) {
						activity.application.recentList.get(i).addToFeature = false;
						break;
					}
				}
			} else {
				// Other items are looked for in every scene's item list. The break ends only the
				// inner loop, so a title found in several scenes is cleared once in each of them.
				for (int i = 0; i < activity.application.pictureList.size(); i++) {
					List<ClassifyItem> subItems = activity.application.pictureList.get(i).items;
					for (int j = 0; j < subItems.size(); j++) {
						if (subItems.get(j).title.equals(item.title)) {
							activity.application.pictureList.get(i).items.get(j).addToFeature = false;
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Only the SHARE_TO_GET_CONTENT action starts a new DataPrepareTask; a null or any other
	 * action does nothing.
	 */
	private void handleShareIntent(String action) {
		if (action != null) {
			if ("cn.alrotra.gt.action.SHARE_TO_GET_CONTENT".equals(action)) {
				new DataPrepareTask(this).execute();
			}
		}
	}
	
	/**
	 * Rebuilds the indicator row from empty, with one indicator for each of the itemCount pages.
	 */
	final void refreshPages() {
		indicatorContainer.removeAllViews();
		for (int i = 0; i < activity.application.itemCount; i++) {
			addIndicator(i);
		}
	}

	/**
	 * Inflates the indicator for page i. The inner textview always carries the 1-based number,
	 * while textIndex shows it only for the selected page, so i = 2 with columnCount 2 shows "3"
	 * on selected_bg. Unselected indicators keep the layout's own text and background until
	 * updateIndicators sets them.
	 */
	private void addIndicator(int i) {
		View view = LayoutInflater.from(activity).inflate(R.layout.indicator2,	null);
		TextView textView = (TextView) view.findViewById(R.id.textview);
		textView.setText(String.valueOf(i + 1));
		// The root view's id is set to the page index.
		view.setId(i);
		TextView textIndex = (TextView) view.findViewById(R.id.indicatorTextIndex);
		if (activity.application.columnCount == i) {
			textIndex.setText(String.valueOf(i + 1));
			textIndex.setBackgroundResource(R.drawable.selected_bg);
		}
		textIndex.setOnClickListener(indicatorClickListener);
		textIndex.setOnLongClickListener(new ShowOnLongClickListener(this, textView));
		textIndex.setOnTouchListener(new HideOnTouchListener(this, textView));
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_VERTICAL;
		// These margins are plain pixels, not density-scaled.
		lp.leftMargin = 5;
		lp.rightMargin = 5;

		view.setLayoutParams(lp);
		indicatorContainer.addView(view);
	}

	// Removes the scene at the given slot of the current page and rebuilds the pages.
	static void removeSceneAt(CenterFragment fragment, int index) {
		// index is the slot within the current page, so the absolute position is page * 6 + index;
		// page 1, slot 2 gives 8.
		int position = fragment.activity.application.columnCount * 6 + index;
		ChiefFeature chiefFeature = fragment.activity.application.pictureList.get(position);
		fragment.sceneStore.delete(chiefFeature);
		fragment.activity.application.pictureList.remove(position);
		fragment.unmarkItem(chiefFeature);
		// The old page count is kept to detect whether the removal emptied the last page.
		final int count = fragment.activity.application.itemCount;
		// The page count is ceil(size / 6), so 13 scenes give 3 pages and 12 give 2.
		fragment.activity.application.itemCount = (int) Math.ceil(fragment.activity.application.pictureList.size() / 6.0F);
		fragment.activity.application.tagList.clear();
		fragment.saveItemIndexes();
		for (int k = 0; k < fragment.activity.application.itemCount; k++) {
			List<ChiefFeature> list = new ArrayList<ChiefFeature>();
			// Page k takes indexes from k * 6 up to the smaller of (k + 1) * 6 and the list size,
			// so only the last page can be short.
			for (int i = k * 6; i < ((k + 1)
					* 6 > fragment.activity.application.pictureList.size() ? fragment.activity.application.pictureList.size()
					: (k + 1) * 6); i++) {
				list.add(fragment.activity.application.pictureList.get(i));
			}
			fragment.activity.application.tagList.add(list);

			// Existing grids are reused, and only their adapters receive the new sublist; no new
			// page is ever needed after a removal.
			LauncherAdapter la = (LauncherAdapter) fragment.activity.application.selectedList.get(k).getAdapter();
			la.setItems(fragment.activity.application.tagList.get(k));
			la.notifyDataSetChanged();
		}
		// Removing one scene lowers ceil(size / 6) by at most one. So only the last grid and the
		// last pager child are dropped, and the pager moves to the new last page.
		if (count > fragment.activity.application.itemCount) {
			fragment.activity.application.selectedList.remove(count - 1);
			fragment.pager.removeViewAt(count - 1);
			fragment.pager.snapToPage(fragment.activity.application.itemCount - 1);
		}
		fragment.updateIndicators();
	}
	
	/**
	 * Starts DealMainActivity with the path as "image_path" under request code 3. Because it is
	 * launched through the activity, the result arrives at the activity's onActivityResult rather
	 * than directly at this fragment.
	 */
	private void openImageEditor(String filePath) {
		Intent intent = new Intent(activity, DealMainActivity.class);
		intent.putExtra("image_path", filePath);
		activity.startActivityForResult(intent, 3);
	}
	
	/**
	 * Trims or extends the indicator row to itemCount and keeps the indicators already there. It
	 * then restyles each one: the selected page shows its number on selected_bg, and every other
	 * page is blank on unselected_bg.
	 */
	final void updateIndicators() {
		if (indicatorContainer.getChildCount() > activity.application.itemCount) {
			int diff = indicatorContainer.getChildCount() - activity.application.itemCount;
			indicatorContainer.removeViews(activity.application.itemCount, diff);
		} else if (indicatorContainer.getChildCount() < activity.application.itemCount) {
			for (int i = indicatorContainer.getChildCount(); i < activity.application.itemCount; i++) {
				addIndicator(i);
			}
		}

		for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
			View view = indicatorContainer.getChildAt(i);
			TextView textIndex = (TextView) view.findViewById(R.id.indicatorTextIndex);
			if (i == activity.application.columnCount) {
				textIndex.setText(String.valueOf(i + 1));
				textIndex.setBackgroundResource(R.drawable.selected_bg);
				// If the selected indicator's right edge lies beyond the visible window, the row
				// scrolls so that edge meets the right border. For example, left 300, width 50,
				// scroll view width 320 and scrollX 0 give 30 > 0, so it scrolls to 30. If the
				// indicator instead starts left of the current scroll, the row scrolls to its left
				// edge.
				if (((view.getLeft() + view.getWidth()) - indicatorScroll.getWidth() - indicatorScroll.getScrollX()) > 0) {
					indicatorScroll.scrollTo(Math.abs(view.getLeft() - indicatorScroll.getWidth() + view.getWidth()), 0);
				} else if (indicatorScroll.getScrollX() - view.getLeft() > 0) {
					indicatorScroll.scrollTo(view.getLeft(), 0);
				}
			} else {
				textIndex.setText("");
				textIndex.setBackgroundResource(R.drawable.unselected_bg);
			}
		}
	}

	/**
	 * Stores each scene's current list index as its position and writes it to the database,
	 * starting at index 6, so entries on the first page are not rewritten here.
	 */
	final void saveItemIndexes() {
		for (int i = 6; i < activity.application.pictureList.size(); i++) {
			activity.application.pictureList.get(i).position = i;
			sceneStore.updatePosition(activity.application.pictureList.get(i));
		}
	}

	/**
	 * Opens the package installer for the APK at a fixed path in the app's files directory in a
	 * new task, then finishes the activity.
	 */
	static void installApk(CenterFragment fragment) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file:///data/data/cn.alrotra.gt/files/alrotra.apk"),
				"application/vnd.android.package-archive");
		fragment.activity.startActivity(intent);
		fragment.activity.finish();
	}

	/**
	 * Starts VersionDownloadService for downloadUrl. It passes "gt.action.INSTALLAPK" as the
	 * receiver action, the same action installReceiver is registered for in onCreateView.
	 */
	static void startVersionDownload(CenterFragment fragment) {
		Intent intent = new Intent(fragment.activity, VersionDownloadService.class);
		intent.setAction("cn.alrotra.gt.action.action_version_update_service");
		intent.putExtra("downloadUrl", fragment.downloadUrl);
		intent.putExtra("receiverAction", "gt.action.INSTALLAPK");
		fragment.activity.startService(intent);
	}

	// Merges the scene list from the stored JSON with the local database.
	static void loadScenes(CenterFragment fragment) throws JSONException {
		List<ChiefFeature> scenes = new ArrayList<ChiefFeature>();
		ChiefFeatureDao sceneDao = new ChiefFeatureDao(fragment.activity);
		List<ChiefFeature> storedScenes = sceneDao.queryAll();
		SecondFeatureDao itemDao = new SecondFeatureDao(fragment.activity);
		// The JSON text is expected to hold a "scene1s" array and an optional "baseurl" prefix,
		// which is put in front of every image and address path read below.
		JSONObject root = new JSONObject(fragment.activity.dataHelper.getLateScene());
		JSONArray sceneArray = root.optJSONArray("scene1s");
		String baseUrl = root.optString("baseurl", "");
		// Each JSON scene becomes type "0" with its array index as position. The short keys map i
		// to imageUrl, t to title, m to mode, s to sum, c to count and d to address.
		for (int i = 0; i < sceneArray.length(); i++) {
			JSONObject sceneJson = sceneArray.getJSONObject(i);
			ChiefFeature scene = new ChiefFeature();
			scene.imageUrl = baseUrl + sceneJson.optString("i", "");
			scene.title = sceneJson.optString("t", "");
			scene.mode = sceneJson.optString("m", "");
			scene.sum = sceneJson.optInt("s", 0);
			scene.count = sceneJson.optInt("c", 0);
			scene.address = baseUrl + sceneJson.optString("d", "");
			scene.type = "0";
			scene.position = i;

			boolean found = false;
			// A stored type "0" scene with the same title is the match. The match is removed from
			// storedScenes, so the rows left at the end are stored scenes the JSON no longer
			// lists. The break follows the remove at once, so the iterator is never advanced after
			// the list has changed.
			Iterator<ChiefFeature> iterator = storedScenes.iterator();
			while (iterator.hasNext()) {
				ChiefFeature stored = iterator.next();
				if ("0".equals(stored.type) && stored.title.equals(scene.title)) {
					storedScenes.remove(stored);
					sceneDao.updateDetails(scene); sceneDao.updateStats(scene);
					// extra is the growth since the stored sum, capped at count. Stored sum 10,
					// new sum 15 and count 3 give 3, while a new sum of 11 gives 1.
					scene.extra = scene.sum - stored.sum > scene.count ? scene.count : scene.sum - stored.sum;
					found = true;
					break;
				}
			}
			// A new scene is saved with zero sum and count, so the next merge measures growth from
			// zero; this time its extra is the full count.
			if (!found) {
				ChiefFeature record = new ChiefFeature();
				record.imageUrl = scene.imageUrl;
				record.title = scene.title;
				record.mode = scene.mode;
				record.sum = 0;
				record.count = 0;
				record.address = scene.address;
				record.type = scene.type;
				record.position = scene.position;
				sceneDao.insert(record);
				scene.extra = scene.count;
			}

			JSONArray itemArray = sceneJson.optJSONArray("k");
			if (itemArray != null && itemArray.length() > 0) {
				// Mode "0" items are type "0" and are merged with the item database by title and
				// type; newCount is derived the same way as the scene's extra.
				if ("0".equals(scene.mode)) {
					for (int j = 0; j < itemArray.length(); j++) {
						JSONObject itemJson = itemArray.getJSONObject(j);
						ClassifyItem item = new ClassifyItem();
						item.imageUrl = baseUrl + itemJson.optString("i", "");
						item.title = itemJson.optString("t", "");
						item.sum = itemJson.optInt("s", 0);
						item.count = itemJson.optInt("c", 0);
						item.address = baseUrl + itemJson.optString("d", "");
						item.type = "0";
						item.addToFeature = false;
						ClassifyItem saved = itemDao.findByTitleAndType(item.title, item.type);
						int newCount;
						if (saved == null) {
							ClassifyItem record = new ClassifyItem();
							record.imageUrl = item.imageUrl;
							record.title = item.title;
							record.sum = 0;
							record.count = 0;
							record.address = item.address;
							record.type = item.type;
							record.addToFeature = item.addToFeature;
							itemDao.insert(record);
							newCount = item.count;
						} else {
							// The stored addToFeature flag is carried over so the earlier choice
							// survives the refresh; content and stats are then updated.
							item.addToFeature = saved.addToFeature;
							itemDao.updateContent(item); itemDao.updateStats(item);
							// For example, saved sum 4, new sum 9 and count 2 give 2, while new
							// sum 5 gives 1.
							if (item.sum - saved.sum > item.count) {
								newCount = item.count;
							} else {
								newCount = item.sum - saved.sum;
							}
						}
						item.newCount = newCount;
						scene.items.add(item);
					}
				} else if ("1".equals(scene.mode)) {
					// Mode "1" items are not written to the database. For each item, a download of
					// the small and the big image is requested only when a local path is known and
					// that file does not exist yet.
					for (int j = 0; j < itemArray.length(); j++) {
						JSONObject itemJson = itemArray.getJSONObject(j);
						ClassifyItem item = new ClassifyItem();
						item.imageUrl = baseUrl + itemJson.optString("i", "");
						item.url = itemJson.optString("u", "");
						item.smallUrl = baseUrl + itemJson.optString("s", "");
						item.bigImage = baseUrl + itemJson.optString("b", "");
						item.title = itemJson.optString("t", "");
						item.content = itemJson.optString("c", "");
						String smallPath = ResourcePaths.activityImagePath(FileUtils.getFileName(item.smallUrl));
						Intent intent = new Intent("gt.action.DOWNLOADFILE");
						intent.setClass(fragment.activity, DownloadService.class);
						if (smallPath != null && !new File(smallPath).exists()) {
							intent.putExtra("download_url", item.smallUrl);
							intent.putExtra("download_local", smallPath);
							fragment.activity.startService(intent);
						}
						// The same intent is reused, so the big-image extras replace the
						// small-image ones before the service is started again.
						String bigPath = ResourcePaths.activityImagePath(FileUtils.getFileName(item.bigImage));
						if (bigPath != null && !new File(bigPath).exists()) {
							intent.putExtra("download_url", item.bigImage);
							intent.putExtra("download_local", bigPath);
							fragment.activity.startService(intent);
						}
						scene.items.add(item);
					}
				} else {
					// scenes of any other mode that carry items are left out
					if (!"2".equals(scene.mode)) {
						continue;
					}
					// Mode "2" JSON items become type "1" and are matched by title against all
					// stored items. A match is removed from storedItems, keeps its stored flag and
					// has its content updated; an unmatched item is inserted.
					List<ClassifyItem> storedItems = itemDao.queryAll();
					for (int j = 0; j < itemArray.length(); j++) {
						JSONObject itemJson = itemArray.getJSONObject(j);
						ClassifyItem item = new ClassifyItem();
						item.imageUrl = baseUrl + itemJson.optString("i", "");
						item.title = itemJson.optString("t", "");
						item.type = "1";
						item.addToFeature = false;
						boolean itemFound = false;
						Iterator<ClassifyItem> itemIterator = storedItems.iterator();
						while (itemIterator.hasNext()) {
							ClassifyItem saved = itemIterator.next();
							if ("1".equals(saved.type) && saved.title.equals(item.title)) {
								storedItems.remove(saved);
								item.addToFeature = saved.addToFeature;
								itemDao.updateContent(item);
								itemFound = true;
								break;
							}
						}
						if (!itemFound) {
							itemDao.insert(item);
						}
						scene.items.add(item);
					}
					// Stored type "2" items are appended after the JSON items of this scene.
					for (ClassifyItem saved : storedItems) {
						if ("2".equals(saved.type)) {
							scene.items.add(saved);
						}
					}
				}
			}
			scenes.add(scene);
			// After the fifth scene a fixed mode "3" entry is added, so it sits at index 5, the
			// last slot of page one. It is never written to the database, and fewer than five JSON
			// scenes means it is not added.
			if (scenes.size() == 5) {
				ChiefFeature chat = new ChiefFeature();
				chat.title = "图聊";
				chat.mode = "3";
				chat.type = "0";
				scenes.add(chat);
			}
			// After the last JSON scene a fixed mode "4" entry is appended; an empty array adds
			// neither fixed entry.
			if (i == sceneArray.length() - 1) {
				ChiefFeature animated = new ChiefFeature();
				animated.title = "动态图";
				animated.mode = "4";
				animated.type = "0";
				scenes.add(animated);
			}
		}
		// Unmatched stored scenes of type "0" are deleted because the JSON dropped them. Stored
		// scenes of any other type are kept after the JSON scenes.
		for (ChiefFeature stored : storedScenes) {
			if ("0".equals(stored.type)) {
				sceneDao.delete(stored);
				continue;
			}
			scenes.add(stored);
		}
		// pictureList is replaced as a whole, so tagList and the grids still hold the old entries
		// until the pages are rebuilt.
		fragment.activity.application.pictureList = scenes;
	}

	// Splits the scenes into pages of six and creates a grid for each page.
	static void buildPages(CenterFragment fragment) {
		// Screen density and pager size are cached on application the first time and again
		// whenever any cached value is zero. selectedIndex receives the pager width and
		// currentPage its height, and both are zero until the pager has been laid out.
		if (fragment.activity.application.scale == 0.0F || fragment.activity.application.selectedIndex == 0
				|| fragment.activity.application.currentPage == 0) {
			DisplayMetrics metrics = new DisplayMetrics();
			fragment.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			fragment.activity.application.scale = metrics.density;
			fragment.activity.application.currentPage = fragment.pager.getHeight();
			fragment.activity.application.selectedIndex = fragment.pager.getWidth();
		}
		// The selected page resets to the first one, and the page count is recomputed below from
		// pictureList.
		fragment.activity.application.columnCount = 0;
		fragment.activity.application.itemCount = 0;
		fragment.pageLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		fragment.pageLayoutParams.rightMargin = 20;
		fragment.pageLayoutParams.leftMargin = 20;
		fragment.activity.application.itemCount = (int) Math.ceil(fragment.activity.application.pictureList.size() / 6.0F);
		// Old pages leave the pager, and both lists are cleared so that addPage's index lookup
		// starts again from 0.
		if (fragment.currentGrid != null) {
			fragment.pager.removeAllViews();
		}
		fragment.activity.application.selectedList.clear();
		fragment.activity.application.tagList.clear();
		for (int k = 0; k < fragment.activity.application.itemCount; k++) {
			List<ChiefFeature> list = new ArrayList<ChiefFeature>();
			for (int i = k * 6; i < ((k + 1)
					* 6 > fragment.activity.application.pictureList.size() ? fragment.activity.application.pictureList.size()
					: (k + 1) * 6); i++) {
				list.add(fragment.activity.application.pictureList.get(i));
			}
			fragment.activity.application.tagList.add(list);
			fragment.addPage(k);
		}
		fragment.pager.setPageListener(new ReloadListener(fragment));
		fragment.refreshPages();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// The activity must be assigned first, since the database objects and every later step use
		// it.
		activity = (MainActivity) getActivity();
		View rootView = inflater.inflate(R.layout.pager2, null);
		sceneStore = new ChiefFeatureDao(activity);
		subItemStore = new SecondFeatureDao(activity);
		
		panel = (LinearLayoutPanel) rootView.findViewById(R.id.myLinearLayout03);
		addButton = (Button) rootView.findViewById(R.id.buttonAdd);
		addButton.setOnClickListener(new CenterFragmentClickListener(this));
		latelyShareButton = (Button) rootView.findViewById(R.id.buttonEdit2);
		latelyShareButton.setOnClickListener(new LatelyShareClickListener(this));
		backButton = (Button) rootView.findViewById(R.id.genernicScrollableGridWidget_sort_enable3);
		backButton.setOnClickListener(new BackClickListener(this));
		// The back button is made visible only outside plainMode; otherwise it keeps the layout's
		// visibility.
		if (!ShareUtil.plainMode) {
			backButton.setVisibility(View.VISIBLE);
		}
		searchButton = (Button) rootView.findViewById(R.id.genernicScrollableGridWidget_sort_enable4);
		searchButton.setOnClickListener(new SearchClickListener(this));
		favoritesButton = (Button) rootView.findViewById(R.id.buttonLeft);
		favoritesButton.setOnClickListener(new FavoritesClickListener(this));
		settingsButton = (Button) rootView.findViewById(R.id.buttonRight);
		settingsButton.setOnClickListener(new SettingsClickListener(this));
		
		pager = (ScrollLayout) rootView.findViewById(R.id.ScrollLayout3);
		pager.setApp(activity.application);
		// The pager's width and height are zero until it is laid out, and buildPages reads them,
		// so size-dependent work has to wait for layout.
		pager.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutSizeListener(this));
		indicatorScroll = (HorizontalScrollView) rootView.findViewById(R.id.horizontalScrollView2);
		indicatorContainer = (LinearLayout) rootView.findViewById(R.id.indicator_container2);

		panel.setPanelClickListener(new ResetClickListener(this));
		pager.setOnClickListener(new ClearClickListener(this));
		pager.setTapListener(new LauncherPanelListener(this));
		
		if (checkUpdateReceiver == null) {
			checkUpdateReceiver = new UpdateCheckReceiver(this);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("gt.action.CHECKUPDATE");
		// Receivers are registered with the activity on each call, so unregisterReceivers must run
		// before the activity goes away.
		activity.registerReceiver(checkUpdateReceiver, filter);
		if (installReceiver == null) {
			installReceiver = new DownloadResultReceiver(this);
		}
		IntentFilter filterInstall = new IntentFilter();
		filterInstall.addAction("gt.action.INSTALLAPK");
		activity.registerReceiver(installReceiver, filterInstall);

		// The version check service is started every time the view is created.
		Intent intent = new Intent(activity, VersionCheckService.class);
		intent.setAction("cn.alrotra.gt.action.action_index_service");
		activity.startService(intent);
		
		// The three dialog builders are prepared up front, and each one shares a single listener
		// across its buttons.
		updateDialog = new AlertDialog.Builder(activity);
		updateDialog.setTitle(R.string.update_main);
		UpdateDialogListener listener = new UpdateDialogListener(this);
		updateDialog.setPositiveButton(R.string.yes, listener);
		updateDialog.setNegativeButton(R.string.cancel, listener);
		updateDialog.setNeutralButton(R.string.update_limit_days, listener);

		installDialog = new AlertDialog.Builder(activity);
		installDialog.setTitle(R.string.pick_other);
		InstallDialogListener installListener = new InstallDialogListener(this);
		installDialog.setPositiveButton(R.string.yes, installListener);
		installDialog.setNegativeButton(R.string.update_limit_days, installListener);

		forcedUpdateDialog = new AlertDialog.Builder(activity);
		forcedUpdateDialog.setTitle(R.string.update_main);
		ExitDialogListener forcedUpdateListener = new ExitDialogListener(this);
		forcedUpdateDialog.setPositiveButton(R.string.yes, forcedUpdateListener);
		forcedUpdateDialog.setNegativeButton(R.string.update_limit_days, forcedUpdateListener);
		
		// A fresh DataPrepareTask runs every time the view is created.
		DataPrepareTask task = new DataPrepareTask(this);
		task.execute();
		
		// KKService is started only when DeviceUtils reports it is not already running.
		if (!DeviceUtils.isKKServiceRunning(activity)) {
			Intent startIntent = new Intent(activity, KKService.class);
			activity.startService(startIntent);
		}

		return rootView;
	}

	/**
	 * Unregisters each receiver and nulls it, so a second call does nothing until onCreateView
	 * creates and registers them again.
	 */
	public final void unregisterReceivers() {
		if (checkUpdateReceiver != null) {
			activity.unregisterReceiver(checkUpdateReceiver);
			checkUpdateReceiver = null;
		}
		if (installReceiver != null) {
			activity.unregisterReceiver(installReceiver);
			installReceiver = null;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are dropped entirely, including the one-shot sharedToCaller
		// handling at the end.
		if (Activity.RESULT_OK != resultCode) {
			return;
		}
		// Camera request 1 may return null data. Unless the result carries is_back, the photo at
		// pendingImagePath is opened in the editor.
		if (1 == requestCode) {
			boolean local = false;
			if (data != null) {
				handleShareIntent(data.getAction());
				local = data.getBooleanExtra("is_back", false);
			}
			if (!local) {
				openImageEditor(pendingImagePath);
			}
			return;
		} else if (2 == requestCode) {
			// Gallery request 2: a URI with an authority is resolved to a file path through the
			// MediaStore DATA column, and other URIs use their own path. A null cursor shows a
			// toast and returns before the sharedToCaller step.
			handleShareIntent(data.getAction());
			boolean local = data.getBooleanExtra("is_back", false);
			if (!local) {
				Uri uri = data.getData();
				String path = uri.getPath();
				if (!TextUtils.isEmpty(uri.getAuthority())) {
					Cursor cursor = activity.getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
					if (null == cursor) {
						Toast.makeText(activity, "没有找到图片哦！",	Toast.LENGTH_SHORT).show();
						return;
					}
					cursor.moveToFirst();
					path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
					cursor.close();
				}
				openImageEditor(path);
			}
			return;
		} else if (13 == requestCode) {
			// Scenes from addedScenes that are not already listed are appended. Pages past the old
			// count are created, and the pager ends on the last page.
			boolean addFlag = data.getBooleanExtra("add", false);
			if (addFlag) {
				for (int i = 0; i < activity.application.addedScenes.size(); i++) {
					if (!activity.application.pictureList.contains(activity.application.addedScenes.get(i))) {
						activity.application.addedScenes.get(i).position = activity.application.pictureList.size() - 1;
						sceneStore.insert(activity.application.addedScenes.get(i));
						activity.application.pictureList.add(activity.application.addedScenes.get(i));
					}
				}
				// The old page count decides whether a page needs a new grid (k >= count) or only
				// a refreshed adapter.
				final int count = activity.application.itemCount;
				activity.application.itemCount = (int) Math.ceil(activity.application.pictureList.size() / 6.0F);
				activity.application.tagList.clear();
				for (int k = 0; k < activity.application.itemCount; k++) {
					List<ChiefFeature> list = new ArrayList<ChiefFeature>();
					for (int i = k * 6; i < ((k + 1)
							* 6 > activity.application.pictureList.size() ? activity.application.pictureList.size()
							: (k + 1) * 6); i++) {
						list.add(activity.application.pictureList.get(i));
					}
					activity.application.tagList.add(list);
	
					if (k >= count) {
						addPage(k);
						if (k == activity.application.itemCount - 1) {
							pager.snapToPage(activity.application.itemCount - 1);
						}
					} else {
						@SuppressWarnings("unchecked")
						LauncherAdapter la = (LauncherAdapter) activity.application.selectedList.get(k).getAdapter();
						la.setItems(activity.application.tagList.get(k));
						la.notifyDataSetChanged();
					}
				}
				activity.application.addedScenes.clear();
				pager.snapToPage(activity.application.itemCount - 1);
			}
			updateIndicators();
		} else if (12 == requestCode || 27 == requestCode) {
			// Requests 12 and 27 apply removals first. Each listed scene still in pictureList is
			// deleted from the database, dropped from the list and has its item unmarked;
			// additions follow.
			boolean deleteFlag = data.getBooleanExtra("remove", false);
			boolean addFlag = data.getBooleanExtra("add", false);
			if (deleteFlag) {
				for (int i = 0; i < activity.application.removedScenes.size(); i++) {
					ChiefFeature chiefFeature = activity.application.removedScenes.get(i);
					if (activity.application.pictureList.contains(chiefFeature)) {
						sceneStore.delete(chiefFeature);
						activity.application.pictureList.remove(chiefFeature);
						unmarkItem(chiefFeature);
					}
				}
			}
			if (addFlag) {
				for (int i = 0; i < activity.application.addedScenes.size(); i++) {
					if (!activity.application.pictureList.contains(activity.application.addedScenes.get(i))) {
						boolean sign = false;
						for (int j = 0; j < activity.application.removedScenes.size(); j++) {
							// Entries that were also in removedScenes are not added, so a scene
							// removed in the same result does not come back.
							if (activity.application.removedScenes.get(j).equals(activity.application.addedScenes.get(i))) {
								sign = true;
								break;
							}
						}
						if (!sign) {
							sceneStore.insert(activity.application.addedScenes.get(i));
							activity.application.pictureList.add(activity.application.addedScenes.get(i));
						}
					}
				}
			}
			// Positions are saved after both removals and additions, so the stored order matches
			// the new list.
			saveItemIndexes();
			
			final int count = activity.application.itemCount;
			activity.application.itemCount = (int) Math.ceil(activity.application.pictureList.size() / 6.0F);
			activity.application.tagList.clear();
			for (int k = 0; k < activity.application.itemCount; k++) {
				List<ChiefFeature> list = new ArrayList<ChiefFeature>();
				for (int i = k * 6; i < ((k + 1)
						* 6 > activity.application.pictureList.size() ? activity.application.pictureList.size()
						: (k + 1) * 6); i++) {
					list.add(activity.application.pictureList.get(i));
				}
				activity.application.tagList.add(list);

				if (k >= count) {
					addPage(k);
					if (k == activity.application.itemCount - 1) {
						pager.snapToPage(activity.application.itemCount - 1);
					}
				} else {
					@SuppressWarnings("unchecked")
					LauncherAdapter la = (LauncherAdapter) activity.application.selectedList.get(k).getAdapter();
					la.setItems(activity.application.tagList.get(k));
					la.notifyDataSetChanged();
				}

			}
			// Surplus pages are removed from the end backwards, keeping pager children and
			// selectedList aligned. Going from 4 pages to 2 removes index 3 and then index 2.
			if (count > activity.application.itemCount) {
				for (int k = 0; k < count - activity.application.itemCount; k++) {
					activity.application.selectedList.remove(count - 1 - k);
					pager.removeViewAt(count - 1 - k);
				}
			}
			// The pager jumps to the last page only when this result actually carried changes.
			if (activity.application.removedScenes.size() > 0 || activity.application.addedScenes.size() > 0) {
				pager.snapToPage(activity.application.itemCount - 1);
			}
			// Both lists are cleared so the next result starts empty.
			activity.application.removedScenes.clear();
			activity.application.addedScenes.clear();
			updateIndicators();
		} else if (!(16 == requestCode || 20 == requestCode || 26 == requestCode || 30 == requestCode
				|| 32 == requestCode || 33 == requestCode || 3 == requestCode)) {
			return;
		}
		// sharedToCaller is reset before finishing, and the callback runs at most once before being
		// cleared.
		if (ShareUtil.sharedToCaller) {
			ShareUtil.sharedToCaller = false;
			activity.finish();
			if (ShareUtil.sinaMode && ShareUtil.callback != null) {
				ShareUtil.callback.onShareComplete();
				ShareUtil.callback = null;
			}
		}
	}
	
}
