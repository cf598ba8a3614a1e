/*
 * Shows the items of one category, chosen by the "index" extra, in a grid where the user can add
 * short text items, delete items in an edit mode, and search. On entry, the added and removed
 * scene lists in the shared application object are cleared. On exit they are checked, so the
 * result intent's "add" and "remove" flags tell the caller whether anything changed. isEditMode is
 * static and therefore shared by all instances; exitEditMode and finishWithResult reset it. The
 * grid's listeners each receive this activity, and a background task started last in onCreate
 * loads the data.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.view.layout.ClassifyGridView;
import cn.alrotra.gt.application.GTApplication;
import cn.alrotra.gt.database.SecondFeatureDao;
import cn.alrotra.gt.database.model.ClassifyItem;
import cn.alrotra.gt.data.ImageLoader;

import com.tencent.stat.StatService;

/** 更多分类列表 */
public class MoreClassifyListActivity extends Activity {
	ImageLoader imageLoader;
	int pendingIndex = 0;
	/** 分类一级索引 */
	int categoryIndex;
	ClassifyGridView gridView;
	/** 分类项的个数 */
	int itemCount = 0;
	/** 格子边长：表格宽度的一半 */
	int itemWidth;

	private LinearLayout headerLayout;
	/** 数据库操作 */
	SecondFeatureDao dao;

	/** 判断是否是编辑状态 */
	static boolean isEditMode;
	/** 应用实例 */
	public GTApplication application;

	/** 进入编辑状态 */
	static boolean enterEditMode() {
		// This sets only the shared flag and does not touch the grid's delete marks; the result is
		// always true.
		isEditMode = true;
		return true;
	}

	/** 从其他地方获取数据返回 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Any result other than RESULT_OK, such as a cancel, leaves the list unchanged.
		if (RESULT_OK == resultCode) {
			// Request 13 saves a new type "2" item and, only if categoryIndex is within
			// pictureList, appends it to that category. itemCount becomes the new item count, e.g.
			// 5 items give 5.
			if (13 == requestCode) {// 返回添加的短句内容
				String content = intent.getStringExtra("title");
				ClassifyItem classifyItem = new ClassifyItem();
				classifyItem.addToFeature = false;
				classifyItem.title = content;
				classifyItem.type = "2";
				dao.insert(classifyItem);
				if (application.pictureList.size() > categoryIndex) {
					application.pictureList.get(categoryIndex).items.add(classifyItem);
					itemCount = application.pictureList.get(categoryIndex).items.size();
					MoreClassifyListAdapter classifyAdapter = (MoreClassifyListAdapter) gridView.getAdapter();
					classifyAdapter.notifyDataSetChanged();
				}
			} else if (15 == requestCode || 28 == requestCode) {
				// Requests 15 and 28 also close this screen and pass the add and remove flags
				// back.
				finishWithResult();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_classify_list_layout);
		application = (GTApplication) getApplication();
		imageLoader = new ImageLoader(this);
		Intent intent = getIntent();
		// Without an index extra, category 5 is used.
		categoryIndex = intent.getIntExtra("index", 5);
		// Clearing these here means the flags set in finishWithResult reflect only changes made
		// during this visit.
		application.addedScenes.clear();
		application.removedScenes.clear();
		dao = new SecondFeatureDao(this);
		headerLayout = (LinearLayout) findViewById(R.id.more_list_header_layout);
		headerLayout.setOnClickListener(new MoreClassifyHeaderClickListener(this));
		findViewById(R.id.header_back_button).setOnClickListener(new MoreClassifyBackClickListener(this));
		findViewById(R.id.search_image_view).setOnClickListener(new MoreClassifySearchListener(this));
		gridView = (ClassifyGridView) findViewById(R.id.search_result_image_list);
		gridView.setOnScrollListener(new MoreClassifyListScrollListener(this));
		gridView.getViewTreeObserver().addOnGlobalLayoutListener(new MoreClassifyListLayoutListener(this));
		gridView.setEmptyAreaListener(new MoreClassifyEmptyAreaListener(this));
		gridView.setOnItemClickListener(new MoreClassifyItemClickListener(this));
		gridView.setOnItemLongClickListener(new MoreClassifyItemLongClickListener(this));
		new LoadClassifyTask(this).execute();
	}

	/**
	 * Leaves edit mode and hides the delete mark and shade on each visible type "2" cell; other
	 * cells are left as they are. A visible position becomes a child index by subtracting the
	 * first visible position, e.g. position 7 with first visible 4 is child 3.
	 */
	final void exitEditMode() {
		if (isEditMode) {
			isEditMode = false;
			// Passing the flag, now false, turns off clicks on the grid's empty area.
			gridView.setEmptyAreaClickEnabled(isEditMode);
			// 更新可见项的删除标记
			int firstVisible = gridView.getFirstVisiblePosition();
			int lastVisible = gridView.getLastVisiblePosition();
			// Position itemCount lies one past the items. With 5 items, a visible position 5
			// lowers lastVisible to 4, so that cell's tag is never read as a ClassifyItem.
			if (lastVisible == itemCount) {
				lastVisible--;
			}
			for (int i = firstVisible; i <= lastVisible; i++) {
				ViewGroup layout = (ViewGroup) gridView.getChildAt(i - gridView.getFirstVisiblePosition());
				ImageView imageView = (ImageView) layout.findViewById(R.id.del_classify);
				ClassifyItem classifyItem = (ClassifyItem) layout.getTag();
				if ("2".equals(classifyItem.type)) {
					imageView.setVisibility(View.INVISIBLE);
					layout.findViewById(R.id.shade_more_classify_img).setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/** 处理按键操作 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// In edit mode, back only leaves edit mode and returns false without calling super, so
			// the screen stays open.
			if (isEditMode) {// 退出编辑模式
				exitEditMode();
				return false;
			}
			finishWithResult();
		}
		return super.onKeyDown(keyCode, event);
	}

	final void finishWithResult() {
		isEditMode = false;
		Intent intent = new Intent();
		if (application.addedScenes.size() > 0) {
			intent.putExtra("add", true);
		}
		if (application.removedScenes.size() > 0) {
			intent.putExtra("remove", true);
		}
		// RESULT_OK is sent even when neither flag is set; setResult comes before finish so the
		// caller receives it.
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
}
