package cn.alrotra.gt.activity.view.laucher;

import android.view.View;

final class ItemClickListener implements View.OnClickListener
{

    final LauncherAdapter adapter;
    final int position;

    ItemClickListener(LauncherAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        adapter.itemListener.onItemClick(position);
    }
}
