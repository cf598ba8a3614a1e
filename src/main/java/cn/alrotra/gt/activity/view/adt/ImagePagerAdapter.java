/*
 * PagerAdapter for the slide fragment's ViewPager. The page count and items come from the
 * fragment's pageDataCache, and each page view is built by TuliaoSlideBlendFragment.pageView and
 * added to the pager. A destroyed page has its image bitmap cleared before it is removed, and no
 * adapter state is saved or restored.
 */
package cn.alrotra.gt.activity.view.adt;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.alrotra.gt.R;
import cn.alrotra.gt.database.model.MediaInfo;

final class ImagePagerAdapter extends PagerAdapter
{
	public final void destroyItem(View view, int position, Object obj)
	{
		// The object passed in is the page view that instantiateItem returned.
		View imgView = (View) obj;
		ImageView imageView = (ImageView) imgView.findViewById(R.id.view_template_jpg);
		// Dropping the bitmap here releases the ImageView's reference to it before the page leaves
		// the pager.
		imageView.setImageBitmap(null);
		((ViewPager) view).removeView(imgView);
	}

	public final void finishUpdate(View view)
	{
	}

	public final int getCount()
	{
		return fragment.pageDataCache.size();
	}

	public final int getItemPosition(Object object)
	{
		// The superclass returns POSITION_UNCHANGED, so notifyDataSetChanged keeps existing pages
		// in place.
		return super.getItemPosition(object);
	}

	public final MediaInfo getItem(int index)
	{
		return (MediaInfo) fragment.pageDataCache.get(index);
	}

	public final Object instantiateItem(View view, int position)
	{
		View pageView = TuliaoSlideBlendFragment.pageView(fragment, position);
		((ViewPager) view).addView(pageView);
		return pageView;
	}

	public final boolean isViewFromObject(View view, Object obj)
	{
		// instantiateItem uses the page view itself as the key, so an identity check matches a
		// page to its view.
		return view == obj;
	}

	public final void restoreState(Parcelable parcelable, ClassLoader classloader)
	{
	}

	public final Parcelable saveState()
	{
		return null;
	}

	public final void startUpdate(View view)
	{
	}

	ImagePagerAdapter(TuliaoSlideBlendFragment tuliaofragment)
	{
		super();
		fragment = tuliaofragment;
	}

	final TuliaoSlideBlendFragment fragment;
}
