/*
 * Adapts the fragment's list of recent files to square grid cells and starts an asynchronous
 * thumbnail load for each cell it binds. The item list, image loader, grid and cell width all live
 * on the fragment.
 */
package cn.alrotra.gt.activity.view.adt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import cn.alrotra.gt.R;
import cn.alrotra.gt.data.ImageRequest;

final class LatelyAdapter extends BaseAdapter
{
	final LatelyShareFragment fragment;
	
	LatelyAdapter(LatelyShareFragment latelyshare)
	{
		fragment = latelyshare;
	}
	
	private LatelyItem getItemAt(int i)
	{
		return (LatelyItem)fragment.items.get(i);
	}
	
	@Override
	public final int getCount()
	{
		return fragment.items.size();
	}
	
	@Override
	public final Object getItem(int position)
	{
		return getItemAt(position);
	}
	
	@Override
	public final long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public final View getView(int position, View view, ViewGroup viewgroup)
	{
		if(view == null)
		{
			view = LayoutInflater.from(fragment.hostActivity).inflate(R.layout.share_cache_item, null);
			// Cells are square and sized to thumbWidth, which LatelyLayoutListener sets to a third
			// of the grid's width.
			view.setLayoutParams(new AbsListView.LayoutParams(fragment.thumbWidth, fragment.thumbWidth));
		}
		LatelyItem item = getItemAt(position);
		// The placeholder is set first so that a recycled cell does not keep showing its previous
		// thumbnail until the new one arrives.
		view.setBackgroundDrawable(fragment.imageLoader.placeholder);
		// The tag lets LatelyThumbnailCallback check that the cell still shows this item when the
		// image comes back.
		view.setTag(item);
		ImageRequest request = new ImageRequest(fragment.imageLoader);
		request.width = 100;
		request.height = 100;
		request.filePath = item.path;
		request.callback = new LatelyThumbnailCallback(this, item, view);
		fragment.imageLoader.load(request, fragment.gridView.getChildCount());
		return view;
	}
}
