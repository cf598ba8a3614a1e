/*
 * Inflates two tab buttons and routes their taps through small click listeners to a
 * TabActionListener.
 */
package cn.alrotra.gt.activity.view.adt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.MainADTActivity;

public class TabFragment extends Fragment
{
	/**
	 * Read at click time, so setListener may be called before or after the view is created. While
	 * it is null, taps are ignored.
	 */
	TabActionListener listener;
	private Button firstButton;
	private Button secondButton;
	private MainADTActivity activity;

	public TabFragment()
	{
	}

	public final void setListener(TabActionListener listener)
	{
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
	{
		// The host must be a MainADTActivity, or the cast throws.
		activity = (MainADTActivity)getActivity();
		View view = layoutInflater.inflate(R.layout.fragment_tab, viewGroup, false);
		firstButton = (Button)view.findViewById(R.id.tab_first);
		firstButton.setOnClickListener(new TabFirstClickListener(this));
		secondButton = (Button)view.findViewById(R.id.tab_second);
		secondButton.setOnClickListener(new TabSecondClickListener(this));
		return view;
	}
}
