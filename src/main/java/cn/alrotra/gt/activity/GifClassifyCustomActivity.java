/*
 * Screen where the user types a keyword and previews matching GIFs in a waterfall list that shows
 * two columns by default, with load-more paging. onCreate creates the dao, adapter, image loader
 * and progress dialog, wires each view to a small listener class built with this activity, and
 * posts a keyboard runnable after 200 ms. startPreview is the static step that accepts the typed
 * keyword and starts a GifLoadTask. The state fields are package-visible, so the helper classes
 * built with this activity can reach them.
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
import cn.alrotra.gt.data.ImageLoader;
import cn.alrotra.gt.database.SecondFeatureDao;

import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

public class GifClassifyCustomActivity extends Activity {

    String keyword;
    int itemWidth;
    int loadedCount = 0;
    int columnCount = 2;
    SparseArray sparseCache;

    ImageLoader imageLoader;
    SecondFeatureDao dao;
    GifAdapter resultAdapter;
    ProgressDialog progressDialog;

    AutoCompleteTextView keywordInput;
    Button clearButton;
    Button previewButton;

    PullToRefreshView pullRefreshView;
    MultiColumnListView resultListView;

    // Reads the keyword, hides the keyboard and starts loading the preview
    static void startPreview(GifClassifyCustomActivity activity) {
        // Null or empty text only shows a toast, so keyword is replaced only by non-empty input
        // and an earlier keyword survives a blank press.
        if (activity.keywordInput.getText() != null && activity.keywordInput.getText().length() != 0) {
            activity.keyword = activity.keywordInput.getText().toString();
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.keywordInput.getWindowToken(), 0);
            activity.progressDialog.show();
            // The dialog's window content is swapped for the loading_page layout right after it is
            // shown.
            activity.progressDialog.getWindow().setContentView(R.layout.loading_page);
            new GifLoadTask(activity).execute();
            // The custom event is logged only for accepted previews, never for empty input.
            StatService.trackCustomEvent(activity, "gif_classify_custom_preview_300");
        } else {
            Toast.makeText(activity, "\u8bf7\u8f93\u5165\u5173\u952e\u5b57.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gif_custom);
        dao = new SecondFeatureDao(GifClassifyCustomActivity.this);
        resultAdapter = new GifAdapter(GifClassifyCustomActivity.this);
        imageLoader = new ImageLoader(GifClassifyCustomActivity.this);
        progressDialog = new ProgressDialog(GifClassifyCustomActivity.this);

        findViewById(R.id.leftReturn).setOnClickListener(new GifCloseListener(this));
        findViewById(R.id.gif_add).setOnClickListener(new GifAddListener(this));

        keywordInput = (AutoCompleteTextView)findViewById(R.id.gif_input);
        keywordInput.addTextChangedListener(new GifSearchTextWatcher(this));
        keywordInput.setOnEditorActionListener(new GifEditorActionListener(this));

        clearButton = (Button)findViewById(R.id.gif_search);
        clearButton.setOnClickListener(new GifClearListener(this));

        previewButton = (Button)findViewById(R.id.gif_right);
        previewButton.setOnClickListener(new GifSearchListener(this));

        resultListView = (MultiColumnListView)findViewById(R.id.waterfall_list);
        resultListView.setOnScrollListener(new GifWaterfallListener(this));

        pullRefreshView = (PullToRefreshView)findViewById(R.id.assetsHubLayout);
        // Only pulling up to load more is enabled; the header's pull-to-refresh is turned off.
        pullRefreshView.disableHeaderRefresh();
        pullRefreshView.setLoadMoreListener(new GifLoadMoreListener(this));

        // The keyboard runnable is delayed 200 ms rather than run during onCreate, so the views
        // set up above are attached first.
        new Handler().postDelayed(new GifShowKeyboardRunnable(this), 200);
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
