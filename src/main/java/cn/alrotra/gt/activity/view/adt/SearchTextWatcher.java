package cn.alrotra.gt.activity.view.adt;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher
{
	public final void afterTextChanged(Editable s)
	{
		// The clear button shows only while the box has text; INVISIBLE keeps its layout space when
		// hidden.
		if (s.length() != 0)
		{
			fragment.clearButton.setVisibility(View.VISIBLE);
		} else
			fragment.clearButton.setVisibility(View.INVISIBLE);
	}

	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}

	SearchTextWatcher(TuliaoFragment tuliaofragment)
	{
		fragment = tuliaofragment;
	}

	final TuliaoFragment fragment;
}
