/*
 * Lets the user type a keyword and preview matching items in a two-column waterfall list that
 * loads more on pull-up. onCreate creates the widgets and helpers and routes each event to a small
 * listener object that receives this activity and works on its package-visible fields. startSearch
 * is the shared entry point for a preview: it reads the keyword, hides the keyboard, shows a
 * progress dialog and runs a load task in the background. A delayed runnable brings up the input
 * shortly after creation.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Toast;

import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.view.PullToRefreshView;
import cn.alrotra.gt.activity.view.waterfall.MultiColumnListView;
import cn.alrotra.gt.database.SecondFeatureDao;
import cn.alrotra.gt.data.ImageLoader;

import com.tencent.stat.StatService;

/** 分类自定义列表 */
public class MoreClassifyCustomActivity extends Activity {
	MultiColumnListView waterfallList;
	MoreClassifyAdapter resultAdapter;
	SparseArray itemCache;
	ImageLoader imageLoader;
	int itemWidth;

	AutoCompleteTextView keywordInput;
	Button clearButton;
	Button previewButton;

	ProgressDialog progressDialog;
	/** 数据库操作对象 */
	SecondFeatureDao dao;
	/** 关键字 */
	String keyword;
	int columnCount = 2;
	int loadedCount = 0;

	PullToRefreshView refreshView;

	/** 根据输入的关键字开始预览，未输入时给出提示 */
	static void startSearch(MoreClassifyCustomActivity activity) {
		// Null and empty text both count as no keyword; in that case only a toast is shown.
		if (activity.keywordInput.getText() != null && activity.keywordInput.getText().length() != 0) {
			activity.keyword = activity.keywordInput.getText().toString();
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(activity.keywordInput.getWindowToken(), 0);
			// show() comes first because the dialog builds its own content when first shown, and
			// setting the window content afterwards replaces that with the loading layout.
			activity.progressDialog.show();
			activity.progressDialog.getWindow().setContentView(R.layout.loading_page);
			// A new task is created for each search because an AsyncTask instance can be executed
			// only once.
			new MoreClassifyLoadTask(activity).execute();
			StatService.trackCustomEvent(activity, "more_classify_custom_preview_300");
		} else {
			Toast.makeText(activity, "请输入关键字.", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classify_custom_layout);
		dao = new SecondFeatureDao(this);
		resultAdapter = new MoreClassifyAdapter(this);
		imageLoader = new ImageLoader(this);
		progressDialog = new ProgressDialog(this);

		findViewById(R.id.header_back_button).setOnClickListener(new MoreClassifyCustomCloseListener(this));
		findViewById(R.id.more_restore).setOnClickListener(new MoreClassifyAddListener(this));

		keywordInput = (AutoCompleteTextView) findViewById(R.id.more_custom_keyword_id);
		keywordInput.addTextChangedListener(new MoreClassifySearchWatcher(this));
		keywordInput.setOnEditorActionListener(new MoreClassifyEditorActionListener(this));

		clearButton = (Button) findViewById(R.id.more_custom_confirm);
		clearButton.setOnClickListener(new MoreClassifyClearListener(this));

		previewButton = (Button) findViewById(R.id.more_custom_cancel);
		previewButton.setOnClickListener(new MoreClassifySearchClickListener(this));

		waterfallList = (MultiColumnListView) findViewById(R.id.more_waterfall_list_view);
		waterfallList.setOnScrollListener(new MoreClassifyWaterfallScrollListener(this));

		refreshView = (PullToRefreshView) findViewById(R.id.more_custom_list_view);
		// Only footer load-more stays active; the pull-down header refresh is turned off.
		refreshView.disableHeaderRefresh();
		refreshView.setLoadMoreListener(new MoreClassifyLoadMoreListener(this));

		// The runnable runs on the main thread 200 ms later, after onCreate has returned.
		new Handler().postDelayed(new MoreClassifyShowInputRunnable(this), 200);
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
