/*
 * Lists the GIFs for one tag title in a waterfall list that shows two columns by default, with
 * load-more paging. onCreate reads the title from the "text" extra, shows a loading dialog, wires
 * the list and buttons to listener classes built with this activity, and starts GifListLoadTask.
 * loadScenes is a static helper that fills sceneArray from TagLoader for that title. When a child
 * started with request code 8 or 18 returns RESULT_OK, this screen also finishes with RESULT_OK.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.Button;
import android.widget.TextView;

import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.view.PullToRefreshView;
import cn.alrotra.gt.activity.view.waterfall.MultiColumnListView;
import cn.alrotra.gt.cache.TagLoader;
import cn.alrotra.gt.data.ImageLoader;

import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

public class GifListActivity extends Activity {

    String title;
    ProgressDialog loadingDialog;
    int itemWidth = 0;
    int loadedCount = 0;
    int columnCount = 2;
    ImageLoader imageLoader;
    GifListAdapter adapter;
    MultiColumnListView waterfallList;
    PullToRefreshView pullRefreshView;
    private TextView titleView;
    private Button leftButton;
    private Button rightButton;
    public SparseArray sceneArray;

    static void loadScenes(GifListActivity activity) {
        // The query uses the title read in onCreate, so it is meaningful only after onCreate has
        // set title.
        activity.sceneArray = TagLoader.queryGifTags(activity, activity.title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            // Codes 8 and 18 are handled identically; any other code, or a result other than
            // RESULT_OK, leaves the screen open.
            switch (requestCode) {
                case 8:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                case 18:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new GifListAdapter(this);
        imageLoader = new ImageLoader(this);
        // The caller must supply a "text" extra, because title is used directly when the header is
        // set below.
        title = getIntent().getStringExtra("text");
        setContentView(R.layout.gif_list_template);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.show();
        loadingDialog.getWindow().setContentView(R.layout.loading_page);
        titleView = ((TextView)findViewById(R.id.title));
        // Titles longer than five characters are cut to their first five plus an ellipsis, so a
        // seven-character title shows five characters and "…".
        titleView.setText(title.length() > 5 ? title.substring(0, 5) + "\u2026" : title);
        findViewById(R.id.leftReturn).setOnClickListener(new GifListBackClickListener(this));
        leftButton = ((Button)findViewById(R.id.leftButton));
        leftButton.setOnClickListener(new GifListSearchClickListener(this));
        rightButton = ((Button)findViewById(R.id.rightButton));
        rightButton.setOnClickListener(new GifListConfirmClickListener(this));
        waterfallList = ((MultiColumnListView)findViewById(R.id.waterfall_list));
        waterfallList.setOnScrollListener(new WaterfallScrollListener(this));
        waterfallList.setOnItemClickListener(new WaterfallItemClickListener(this));
        pullRefreshView = ((PullToRefreshView)findViewById(R.id.assetsHubLayout));
        // Header pull-to-refresh is disabled; only load-more at the bottom stays active.
        pullRefreshView.disableHeaderRefresh();
        pullRefreshView.setLoadMoreListener(new WaterfallLoadMoreListener(this));
        new GifListLoadTask(this).execute();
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
