package cn.alrotra.gt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.view.ItemHorizontalScroll;
import cn.alrotra.gt.activity.view.ItemScrollListener;
import cn.alrotra.gt.application.GTApplication;
import cn.alrotra.gt.data.ImageLoader;
import cn.alrotra.gt.database.SecondFeatureDao;

import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

/**
 * this Activity show the Local Category
 */
public class ChildClassifyActivity extends Activity {

	// Local ListView
	ListView listView;
	// Sub Local Database Access Object
	SecondFeatureDao dao;
	// Local Image Loader
	ImageLoader imageLoader;
	// Local Child Panel width
	int childWidth;
	// Parent Group index
	int index;
	// Local Applicaiton
	public GTApplication app;
	
	private Button closeButton;
	private TextView titleView;

	/**
	 * scroll listener
	 */
	ItemScrollListener scrollListener = new ChildClassifyScrollListener(this);

	/**
	 * item click listener
	 */
	View.OnClickListener itemClickListener = new ChildClassifyItemClickListener(this);

	/**
	 * return result then finish this Activity
	 */
	final void finishWithResult() {
		Intent intent = new Intent();
		// The "add" extra is set only if addedScenes gained entries during this visit. onCreate
		// clears it, so older entries never count.
		if (app.addedScenes.size() > 0) {
			intent.putExtra("add", true);
		}
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * scroll every list item except the given one back to its start
	 */
	static void resetItemScrolls(ChildClassifyActivity activity, ItemHorizontalScroll scroll) {
		for (int i = 0; i < activity.listView.getChildCount(); i++) {
			View child = activity.listView.getChildAt(i);
			if (scroll == null || scroll != child) {
				((ItemHorizontalScroll) child).scrollTo(0, 0);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			// A successful result from either of these child screens closes this one too, passing
			// its own result up.
			case 17:
			case 19:
				finishWithResult();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.child_classify_view);
		app = (GTApplication) getApplication();
		// get intent extra
		Intent intent = getIntent();
		String name = intent.getStringExtra("title");
		index = intent.getIntExtra("index", 0);
		
		// Cleared on every creation so that finishWithResult reports only views added from here.
		app.addedScenes.clear();
		// create image loader
		imageLoader = new ImageLoader(this);
		
		new ChildClassifyLoadTask(this).execute();
		
		closeButton = (Button) findViewById(R.id.ChildClassify_Return);
		titleView = (TextView) findViewById(R.id.ChildClassify_TitleText);
		listView = (ListView) findViewById(R.id.ChildClassify_List);
		
		listView.getViewTreeObserver().addOnGlobalLayoutListener(new ChildWidthListener(this));
		
		titleView.setText(name);
		
		closeButton.setOnClickListener(new ChildClassifyReturnListener(this));

		findViewById(R.id.ChildClassify_SearchButton).setOnClickListener(
				new ChildClassifySearchListener(this, name));
	}

	/**
	 * process back key when pressed
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The result is set before super handles the back key and closes the activity.
			finishWithResult();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}
}
