/*
 * Image-load callback for a launcher tile that shows the picture of its first group item: a
 * non-null drawable becomes the tile's background and the title text is hidden, while a null
 * drawable leaves the default background and visible title in place.
 */
package cn.alrotra.gt.activity.view.laucher;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alrotra.gt.data.ImageCallback;

final class CoverLoadCallback implements ImageCallback
{

    final LauncherAdapter adapter;
    final RelativeLayout layout;
    final TextView titleView;

    CoverLoadCallback(LauncherAdapter adapter, RelativeLayout layout, TextView titleView)
    {
        this.adapter = adapter;
        this.layout = layout;
        this.titleView = titleView;
    }

    @Override
    public void onImageLoaded(Drawable imageDrawable)
    {
        if (imageDrawable != null)
        {
            layout.setBackgroundDrawable(imageDrawable);
            titleView.setVisibility(View.GONE);
        }
    }
}
