/*
 * Builds a search view with a text input, clear and search buttons, and a grid of keywords. The
 * static helpers give the package's listener classes access to the fragment. submitKeyword checks
 * the current keyword and forwards it to searchListener. fillKeywordItems rebuilds items from the
 * data helper's comma-separated hot-word string. onCreateView wires every view and then starts
 * HintLoadTask.
 */
package cn.alrotra.gt.activity.view.adt;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.MainADTActivity;

import java.util.ArrayList;
import java.util.List;

public class TuliaoFragment extends Fragment
{
	/**
	 * Keyword that submitKeyword checks and forwards. It must be non-null before submitKeyword is
	 * called.
	 */
	String keyword;
	/**
	 * Non-empty strings from getHotWords, kept in their original order.
	 */
	List items;
	AutoCompleteTextView searchInput;
	MainADTActivity activity;
	Button clearButton;
	GridView resultGrid;
	KeywordAdapter resultAdapter;
	public KeywordCallback searchListener;

	public TuliaoFragment()
	{
		items = new ArrayList();
	}

	// rejects keywords over 30 characters, otherwise clears the input, hides the keyboard and notifies the listener
	static void submitKeyword(TuliaoFragment fragment)
	{
		// The limit is inclusive: 30 characters pass, while 31 are rejected with a toast that
		// contains the limit.
		if(fragment.keyword.length() > 30)
		{
			Toast.makeText(fragment.activity, "\u6700\u591a\u5141\u8bb8\u8f93\u5165".concat(String.valueOf(30).concat("\u4e2a\u5b57\u7b26")), Toast.LENGTH_SHORT).show();
		}
		else
		{
			// The input box is cleared before the listener runs, but the listener receives the
			// keyword field, not the box's text.
			fragment.searchInput.setText("");
			((InputMethodManager)fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(fragment.activity.getWindow().getDecorView().getWindowToken(), 0);
			if(fragment.searchListener != null)
			{
				fragment.searchListener.onKeywordSelected(fragment.keyword);
			}
		}
	}

	// fills the item list from the comma separated keyword string, skipping empty entries
	static void fillKeywordItems(TuliaoFragment fragment)
	{
		// The list is cleared first so repeated calls add no duplicates. Example: 'a,,b,' splits
		// into a, an empty string and b, because split drops trailing empty strings; the empty
		// middle one is then skipped, leaving a and b.
		fragment.items.clear();
		String keywords[] = fragment.activity.dataHelper.getHotWords().split(",");
		if(keywords != null && keywords.length > 0)
		{
			for(int i = 0; i < keywords.length; i++)
			{
				if(keywords[i].length() != 0)
				{
					fragment.items.add(keywords[i]);
				}
			}
		}
	}

	/**
	 * The hint load starts as soon as the view is created.
	 */
	public final void loadHints()
	{
		(new HintLoadTask(this)).execute(new String[0]);
	}

	public final void setSearchListener(KeywordCallback callback)
	{
		searchListener = callback;
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
	{
		activity = (MainADTActivity)getActivity();
		View view = layoutInflater.inflate(R.layout.fragment_search, viewGroup, false);
		view.findViewById(R.id.search_button).setOnClickListener(new SearchClickListener(this));
		searchInput = (AutoCompleteTextView)view.findViewById(R.id.search_input);
		// The hint text comes from the host activity's data helper.
		searchInput.setHint(activity.dataHelper.getSearchHint());
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		clearButton = (Button)view.findViewById(R.id.search_btn_clearText);
		clearButton.setOnClickListener(new ClearTextClickListener(this));
		resultGrid = (GridView)view.findViewById(R.id.search_result);
		resultGrid.setOnItemClickListener(new KeywordItemClickListener(this));
		resultAdapter = new KeywordAdapter(this);
		// loadHints runs last, after every field of the fragment has been assigned.
		loadHints();
		return view;
	}
}
