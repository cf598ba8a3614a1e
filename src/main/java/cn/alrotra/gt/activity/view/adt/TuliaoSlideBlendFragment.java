/*
 * Shows generated template images in a view pager, one page per MediaInfo from the pager adapter.
 * Each page index has a lazily inflated view and a parameter map that holds its text and, once an
 * image has been shown, its image path. resolvePageImagePath returns a stored path or asks
 * ResourceCache to compose one, passing the fragment's handler and the page index. showPageImage
 * lays out the decoded bitmap according to the media kind and records the path. loadPages resets
 * all per-page state and starts LoadListTask.
 */
package cn.alrotra.gt.activity.view.adt;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.MainADTActivity;
import cn.alrotra.gt.activity.view.TuLiaoViewPager;
import cn.alrotra.gt.cache.ResourceCache;
import cn.alrotra.gt.data.FileUtils;
import cn.alrotra.gt.database.model.MediaInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class TuliaoSlideBlendFragment extends Fragment
{
	private final String textKey;
	public int currentPage;
	/**
	 * Cleared together with the other page caches by loadPages.
	 */
	SparseArray pageDataCache;
	public ImagePagerAdapter pagerAdapter;
	/**
	 * Page views by index, inflated on first request and reused after that.
	 */
	private SparseArray pageViews;
	/**
	 * Per-page maps keyed by key_image_path and key_text.
	 */
	private SparseArray pageParams;
	MainADTActivity activity;
	/**
	 * Text used for any page whose map has no key_text entry.
	 */
	String defaultText;
	/**
	 * ProgressHandler passed to ResourceCache together with the page index.
	 */
	Handler handler;
	TuLiaoViewPager pager;
	LinearLayout indicatorLayout;

	public TuliaoSlideBlendFragment()
	{
		currentPage = 0;
		textKey = "key_text";
		pageDataCache = new SparseArray();
		pageViews = new SparseArray();
		pageParams = new SparseArray();
		handler = new ProgressHandler(this);
	}

	private View getPageView(int index)
	{
		// indexOfKey is negative for a missing key, so each index is inflated once until loadPages
		// clears the cache.
		if(pageViews.indexOfKey(index) < 0)
		{
			pageViews.put(index, LayoutInflater.from(activity).inflate(R.layout.slide_tuliao, null));
		}
		return (View)pageViews.get(index);
	}

	/**
	 * Gives other classes in the package static access to the private getPageView.
	 */
	static View pageView(TuliaoSlideBlendFragment fragment, int index)
	{
		return fragment.getPageView(index);
	}

	// shows the generated image of a page and remembers its path and text
	static void showPageImage(TuliaoSlideBlendFragment fragment, int index, String imagePath)
	{
		// The progress bar is hidden and the frame shown in every case; only the image content
		// differs.
		View view = fragment.getPageView(index);
		MediaInfo mediaInfo = fragment.pagerAdapter.getItem(index);
		Map params = fragment.getPageParams(index);
		((ProgressBar)view.findViewById(R.id.progress_download)).setVisibility(View.GONE);
		((LinearLayout)view.findViewById(R.id.layout_image_frame)).setVisibility(View.VISIBLE);
		ImageView imageView = (ImageView)view.findViewById(R.id.view_template_jpg);
		imageView.setVisibility(View.VISIBLE);
		// A null or empty path counts as a failure: a toast and the failure image are shown and
		// nothing is stored, so the next resolve requests a new image.
		if(imagePath != null && imagePath.length() != 0)
		{
			Bitmap bitmap = FileUtils.loadBitmap(imagePath);
			if(bitmap == null)
			{
				// A file that cannot be decoded is deleted and its path is not stored, so a later
				// resolvePageImagePath composes the image again.
				new File(imagePath).delete();
				Toast.makeText(fragment.activity, "\u56fe\u7247\u6253\u5f00\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
				imageView.setBackgroundResource(R.drawable.image_loading_failure);
			}
			else
			{
				RelativeLayout container = (RelativeLayout)view.findViewById(R.id.layout_image);
				LinearLayout frame = (LinearLayout)view.findViewById(R.id.layout_image_frame);
				ImageView image = (ImageView)view.findViewById(R.id.view_template_jpg);
				// Kind 0 sizes the frame from FileUtils.getImageSize with 70% of the container
				// width as the bound; a 1000 pixel container, for example, gives 700.
				if(mediaInfo.getKind() == 0)
				{
					int size[] = FileUtils.getImageSize(imagePath, (float)(container.getWidth() * 0.7));
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)frame.getLayoutParams();
					layoutParams.width = size[0];
					layoutParams.height = size[1];
					image.setBackgroundDrawable(null);
					image.setImageBitmap(bitmap);
				}
				else if(mediaInfo.getKind() == 1)
				{
					// Kind 1 fills the container width and keeps the aspect ratio. A 400 by 300
					// bitmap in a 1080 pixel container gets a height of 300 * 1080 / 400 = 810;
					// multiplying before dividing keeps the integer result exact.
					int height = bitmap.getHeight() * container.getWidth() / bitmap.getWidth();
					frame.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), height));
					image.setBackgroundDrawable(null);
					image.setImageBitmap(bitmap);
				}
				// Storing the path makes resolvePageImagePath reuse this image. The text keeps any
				// earlier value or falls back to defaultText.
				params.put("key_image_path", imagePath);
				params.put("key_text", params.containsKey("key_text") ? (String)params.get("key_text") : fragment.defaultText);
			}
		}
		else
		{
			Toast.makeText(fragment.activity, "\u56fe\u7247\u6253\u5f00\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
			imageView.setBackgroundResource(R.drawable.image_loading_failure);
		}
	}

	// returns the stored image path of a page, or composes a new image for it
	static String resolvePageImagePath(TuliaoSlideBlendFragment fragment, int index)
	{
		Map params = fragment.getPageParams(index);
		String imagePath;
		// A stored path skips generation, so a page that was shown successfully is not composed
		// again until loadPages clears the maps.
		if(params.containsKey("key_image_path"))
		{
			imagePath = (String)params.get("key_image_path");
		}
		else
		{
			String text;
			if(params.containsKey("key_text"))
			{
				text = (String)params.get("key_text");
			}
			else
			{
				text = fragment.defaultText;
			}
			MediaInfo mediaInfo = fragment.pagerAdapter.getItem(index);
			// Kind 0 requests a chat file and kind 1 an effects file, each with the template id,
			// text, input maximum, handler and page index. Any other kind yields an empty path,
			// which showPageImage treats as a failure.
			imagePath = mediaInfo.getKind() == 0 ? ResourceCache.getChatFileForRequest(fragment.activity, mediaInfo.getTemplateId(), text, mediaInfo.getInputMax(), fragment.handler, index)
					: mediaInfo.getKind() == 1 ? ResourceCache.getEffectsFileForRequest(fragment.activity, mediaInfo.getTemplateId(), text, mediaInfo.getInputMax(), fragment.handler, index) : "";
		}
		return imagePath;
	}

	/**
	 * Never returns null: a missing map is created and stored, and later calls return that same
	 * map, so changes to it persist.
	 */
	final Map getPageParams(int index)
	{
		if(pageParams.indexOfKey(index) < 0)
		{
			Map params = new HashMap();
			pageParams.put(index, params);
		}
		return (Map)pageParams.get(index);
	}

	public final void loadPages(String text)
	{
		// defaultText is set and every per-page cache emptied before the task starts, so no page
		// keeps an image, text or view from the previous call.
		defaultText = text;
		pageDataCache.clear();
		pageParams.clear();
		pageViews.clear();
		currentPage = 0;
		(new LoadListTask(this)).execute(new Boolean[0]);
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
	{
		// The host must be a MainADTActivity, or the cast throws.
		activity = (MainADTActivity)getActivity();
		View view = layoutInflater.inflate(R.layout.fragment_tuliao, viewGroup, false);
		pager = (TuLiaoViewPager)view.findViewById(R.id.tuliao_viewpager);
		pager.swipeCallback = new LastPageChecker(this);
		pager.setOnPageChangeListener(new PageChangeListener(this));
		pagerAdapter = new ImagePagerAdapter(this);
		indicatorLayout = (LinearLayout)view.findViewById(R.id.indicatorlayout);
		return view;
	}
}
