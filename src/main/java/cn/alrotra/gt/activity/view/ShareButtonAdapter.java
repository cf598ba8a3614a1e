/*
 * Feeds the share dialog's button names to its grid, one button per name. It reads the name list
 * and the icon map directly from the dialog on each call, so it shows whatever onCreate left
 * there.
 */
package cn.alrotra.gt.activity.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import cn.alrotra.gt.R;

final class ShareButtonAdapter extends BaseAdapter
{
	/**
	 * Shared with each click listener this adapter creates, which reaches the dialog's selection
	 * listener through it.
	 */
	final ShareDialog dialog;

	ShareButtonAdapter(ShareDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public final int getCount()
	{
		return dialog.buttonNames.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return (String)dialog.buttonNames.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// A view is bound on every call, so a recycled one takes this position's button. Its tag
		// holds the button name.
		if(convertView == null)
		{
			convertView = LayoutInflater.from(dialog.context).inflate(R.layout.share_button, null);
		}
		Button button = (Button)convertView.findViewById(R.id.shareButton);
		String buttonName = (String)dialog.buttonNames.get(position);
		// Every name in buttonNames must be a key of iconResources; a name with no entry unboxes a
		// null Integer and throws.
		button.setBackgroundResource(((Integer)dialog.iconResources.get(buttonName)).intValue());
		button.setOnClickListener(new ShareButtonClickListener(this, buttonName));
		convertView.setTag(buttonName);
		return convertView;
	}
}
