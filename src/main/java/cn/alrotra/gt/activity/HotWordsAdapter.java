/*
 * List adapter backed by the main activity's words list. Count and items read that list live, each
 * row's id is its position, and each row is a newly inflated hot-word TextView showing the word.
 */
package cn.alrotra.gt.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.alrotra.gt.R;

final class HotWordsAdapter extends BaseAdapter {

	final TuLiaoMainActivity activity;

	HotWordsAdapter(TuLiaoMainActivity activity) {
		this.activity = activity;
	}

	public final int getCount() {
		return activity.words.size();
	}

	public final Object getItem(int position) {
		return this.activity.words.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused, so a new view is inflated for every row shown.
		TextView wordView = (TextView) LayoutInflater.from(this.activity).
				inflate(R.layout.hot_word, null);
		wordView.setText((CharSequence) this.activity.words.get(position));
		return wordView;
	}

}
