/*
 * Image-load callback for mode "4" launcher tiles: a loaded drawable replaces the default drawable
 * that getView set as the tile background, and a null result keeps that default.
 */
package cn.alrotra.gt.activity.view.laucher;

import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import cn.alrotra.gt.data.ImageCallback;

final class LauncherBackgroundCallback implements ImageCallback
{

    final LauncherAdapter adapter;
    final RelativeLayout layout;

    LauncherBackgroundCallback(LauncherAdapter adapter, RelativeLayout layout)
    {
        this.adapter = adapter;
        this.layout = layout;
    }

    @Override
    public void onImageLoaded(Drawable imageDrawable)
    {
        if (imageDrawable != null)
        {
            layout.setBackgroundDrawable(imageDrawable);
        }
    }
}
