/*
 * Shows a template list in a multi-column waterfall inside a pull-to-refresh view, with only the
 * bottom load-more enabled. initViews shows a progress dialog at once, binds the back, retry and
 * view-mode buttons, and attaches scroll, item-click and load-more listeners that each hold this
 * activity. initData then builds the adapter and image loader and reads the title and data URL
 * from the intent. initData must run after initViews, which assigns titleView. A RESULT_OK under
 * request code 8 or 18 closes this screen with RESULT_OK as well.
 */
package cn.alrotra.gt.activity.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.SparseArray;
import android.widget.Button;
import android.widget.TextView;

import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.view.waterfall.MultiColumnListView;
import cn.alrotra.gt.data.ImageLoader;

public class TemplateListActivity extends Activity {

	public Button reloadButton;
	public Button modeButton;
	
	private TextView titleView;
	
	public SparseArray items;

	MultiColumnListView waterfallList;
	TemplateListAdapter adapter;
	PullToRefreshView refreshView;
	ImageLoader imageLoader;
	public String dataUrl;
	public String title;
int columnWidth;
	
	ProgressDialog loadingDialog;

	
	int columnCount = 2;
	public int pageNumber = 1;
	int shownCount = 0;

	

	public final void initViews() {
	
		setContentView(R.layout.activity_template_list);
		loadingDialog = new ProgressDialog(this);
		loadingDialog.show();
		loadingDialog.getWindow().setContentView(R.layout.progress_bar);
		titleView = (TextView) findViewById(R.id.title_text);
		
		findViewById(R.id.back_button).setOnClickListener(new CloseClickListener(this));
		
		reloadButton = (Button)findViewById(R.id.reload_gif);
	    reloadButton.setOnClickListener(new RetryClickListener(this));   
	    
	    modeButton = (Button)findViewById(R.id.view_mode);
	    modeButton.setOnClickListener(new ModeChangeClickListener(this));
		
		waterfallList = (MultiColumnListView) findViewById(R.id.list);

		waterfallList.setOnScrollListener(new WaterfallScrollStateListener(this));
		waterfallList.setOnItemClickListener(new ItemClickNavigator(this));
		

		refreshView = (PullToRefreshView)findViewById(R.id.pull_refresh_view);
		refreshView.disableHeaderRefresh();
		refreshView.setLoadMoreListener(new LoadMoreListener(this));
	}

	public void onRefresh() {}

	public void onLoadMore() {}


	public final void initData() {
		adapter = new TemplateListAdapter(this);
		imageLoader = new ImageLoader(this);
		
		title = getIntent().getStringExtra("text");
		
		dataUrl = getIntent().getStringExtra("data_url");
		// The text extra must be present. A title longer than five characters is cut to its first
		// five plus "…", so a seven-character title shows five characters and an ellipsis.
		titleView.setText(title.length()>5?title.substring(0,5)+"…":title);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {  
		switch(resultCode){
		case Activity.RESULT_OK:
			switch(requestCode){
			case 8:
				setResult(Activity.RESULT_OK);
				finish();
				break;
			case 18:
				setResult(Activity.RESULT_OK);
				finish();
				break;
			}
			break;
		}
	}
}
