/*
 * Forwards a delete-button click to the adapter's delete listener, with the position captured when
 * this listener was made.
 */
package cn.alrotra.gt.activity.view.laucher;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener
{

    final LauncherAdapter adapter;
    final int position;

    DeleteClickListener(LauncherAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        // The clicked view is ignored; only the stored position is sent.
        adapter.deleteListener.onItemDelete(position);
    }
}
