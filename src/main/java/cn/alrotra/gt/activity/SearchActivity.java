/*
 * Presents the search screen and sends a query to one of three result lists. onCreate reads intent
 * extras that pick the search mode, the input hint, and whether the type buttons and the hot-word
 * panel show, then wires listener classes that call back into this activity. searchForText hides
 * the keyboard, clears the input and starts the list chosen by searchMode for request 14. When
 * that list returns RESULT_OK, this screen returns RESULT_OK too and finishes, so the result
 * passes down the stack. onResume posts the keyboard runnable 200 ms later.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.view.PredicateLayout;
import cn.alrotra.gt.data.AppPreferences;

import com.tencent.stat.StatService;

public class SearchActivity extends Activity {
	
	AppPreferences settings;
	AutoCompleteTextView searchInput;
	Button clearButton;
	Button cancelButton;
	Button searchButton;
	
	private RelativeLayout typeLayout;
	Button imageTypeButton;
	
	Button gifTypeButton;
	private PredicateLayout hotWordsLayout;
	
	/**
	 * Chooses the result list in searchForText: 1 opens SearchListActivity, 2
	 * SearchMtrListActivity and 3 GifListActivity; it comes from the "search_mode" extra and
	 * defaults to 1.
	 */
	int searchMode = 1;
	
	private boolean showTypeSelect = true;
	private boolean showHotWords = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_search);
	    settings = new AppPreferences(SearchActivity.this);
	    
	    // Each extra falls back to its default when absent, so a bare intent gives mode 1 with
	    // both the type row and the hot words shown.
	    searchMode = getIntent().getIntExtra("search_mode", 1);
	    showTypeSelect = getIntent().getBooleanExtra("show_type_select", true);
	    showHotWords = getIntent().getBooleanExtra("show_hot_words", true);
	    
	    searchInput = (AutoCompleteTextView) findViewById(R.id.search_input);
	    
	    String hint = settings.getJpgHint();
	    // A non-empty "text" extra replaces the stored hint; it only becomes the hint, and the
	    // input itself starts empty (SearchListActivity.onRefresh passes its title this way).
	    if (getIntent().getStringExtra("text") != null && getIntent().getStringExtra("text").length() > 0) {
	    	hint = getIntent().getStringExtra("text");
	    }
	    
	    searchInput.setHint(hint);
	    
	    searchInput.addTextChangedListener(new SearchTextWatcher(SearchActivity.this));
	    searchInput.setOnEditorActionListener(new SearchEditorActionListener(SearchActivity.this));
	    
	    clearButton = (Button) findViewById(R.id.search_button);
	    clearButton.setOnClickListener(new ClearSearchClickListener(SearchActivity.this));
	    
	    cancelButton = (Button) findViewById(R.id.search_back_button);
	    cancelButton.setOnClickListener(new BackClickListener(SearchActivity.this));
	    
	    searchButton = (Button) findViewById(R.id.history_clear_button);
	    searchButton.setOnClickListener(new SearchButtonClickListener(SearchActivity.this));
	    
	    typeLayout = (RelativeLayout) findViewById(R.id.type_layout);
	    
	    if (!showTypeSelect) {
	    	typeLayout.setVisibility(View.GONE);
	    }
	    
	    imageTypeButton = (Button) findViewById(R.id.type_button);
	    imageTypeButton.setOnClickListener(new SelectTabOneListener(SearchActivity.this));
	    
	    gifTypeButton = (Button) findViewById(R.id.history_button);
	    gifTypeButton.setOnClickListener(new SelectTabThreeListener(SearchActivity.this));
	    
	    hotWordsLayout = (PredicateLayout) findViewById(R.id.history_layout);
	    
	    if (!showHotWords) {
	    	hotWordsLayout.setVisibility(View.GONE);
	    }
	    
	    loadHotWords();
	    
	    new InitSearchDataTask(SearchActivity.this).execute();
	}
	
	/**
	 * Rebuilds the hot-word views from the comma-separated preference; existing views are removed
	 * first, so repeated calls do not duplicate them.
	 */
	final void loadHotWords() {
		hotWordsLayout.removeAllViews();
		
		String[] hotWords = settings.getHotWords().split(",");
		if (hotWords != null && hotWords.length > 0) {
			for (int idx = 0; idx < hotWords.length; idx++) {
				// split keeps inner empty pieces, so "cat,,dog" yields three entries and only two
				// views; an empty preference yields one empty entry and no views.
				if (hotWords[idx].length() == 0) {
					continue;
				}
				TextView view = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_history, null);
				view.setText(hotWords[idx]);
				view.setOnClickListener(new SearchHotWordClickListener(SearchActivity.this));
				hotWordsLayout.addView(view);
			}
		}
	}
	
	final void searchForText(String text) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden and the input cleared before leaving, so the field is empty when
		// the user comes back.
		imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
		searchInput.setText("");
		
		// The result list opened depends on the search mode
		Intent intent = new Intent();
		switch (searchMode) {
		case 1:
			intent.setClass(SearchActivity.this, SearchListActivity.class);
			break;
		case 2:
			intent.setClass(SearchActivity.this, SearchMtrListActivity.class);
			break;
		case 3:
			intent.setClass(SearchActivity.this, GifListActivity.class);
			break;
		default:
			break;
		}
		intent.putExtra("text", text);
		startActivityForResult(intent, 14);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful return of request 14 finishes this screen; a cancelled return leaves
		// it open for another search.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case 14:
				setResult(RESULT_OK);
				finish();
			default:
				break;
			}
		}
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
		
		// The handler is created on the UI thread, so the runnable runs there 200 ms after resume.
		Handler handler = new Handler();
		handler.postDelayed(new ShowSearchKeyboardRunnable(SearchActivity.this), 200L);
	}
}
