/*
 * When a suggestion row is tapped, copies that row's text into the fragment's keyword and submits
 * it through TuliaoFragment.submitKeyword.
 */
package cn.alrotra.gt.activity.view.adt;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

final class KeywordItemClickListener implements OnItemClickListener
{
	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		TextView textview = (TextView) view;
		// The cast works only while the row holds a plain String, not a styled CharSequence.
		fragment.keyword = (String) textview.getText();
		TuliaoFragment.submitKeyword(fragment);
	}

	KeywordItemClickListener(TuliaoFragment tuliaofragment)
	{
		fragment = tuliaofragment;
	}

	final TuliaoFragment fragment;
}
