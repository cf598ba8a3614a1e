/*
 * List adapter that shows each entry of the fragment's items list as its own suggestion TextView,
 * using the position as the item id.
 */
package cn.alrotra.gt.activity.view.adt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.alrotra.gt.R;

final class KeywordAdapter extends BaseAdapter
{
	public final int getCount()
	{
		return fragment.items.size();
	}

	public final Object getItem(int position)
	{
		return fragment.items.get(position);
	}

	public final long getItemId(int position)
	{
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// convertView is ignored, so a new view is inflated on every call. The layout root must be
		// a TextView and the items must be CharSequences for these casts to succeed.
		TextView text = (TextView) LayoutInflater.from(fragment.getActivity()).inflate(R.layout.suggestion_view, null);
		text.setText((CharSequence) fragment.items.get(position));
		return text;
	}

	KeywordAdapter(TuliaoFragment tuliaofragment)
	{
		super();
		fragment = tuliaofragment;
	}

	final TuliaoFragment fragment;
}
