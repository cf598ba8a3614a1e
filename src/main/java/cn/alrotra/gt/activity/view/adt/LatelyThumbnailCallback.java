/*
 * Applies a loaded thumbnail to the cell it was requested for, unless that cell has since been
 * rebound to another file.
 */
package cn.alrotra.gt.activity.view.adt;

import android.graphics.drawable.Drawable;
import android.view.View;

import cn.alrotra.gt.data.ImageCallback;

final class LatelyThumbnailCallback
	implements ImageCallback
{
	final LatelyAdapter adapter;
	final LatelyItem item;
	final View view;

	LatelyThumbnailCallback(LatelyAdapter adapter, LatelyItem item, View view)
	{
		this.adapter = adapter;
		this.item = item;
		this.view = view;
	}

	@Override
	public final void onImageLoaded(Drawable drawable) 
	{
		// A null drawable is ignored, leaving the placeholder in place.
		if(drawable != null)
		{
			// only apply if the view still shows the same item
			LatelyItem shownItem = (LatelyItem)view.getTag();
			if(item.path.equals(shownItem.path))
			{
				view.setBackgroundDrawable(drawable);
			}
		}
	}
}
