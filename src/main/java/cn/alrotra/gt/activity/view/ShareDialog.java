/*
 * Shows a dialog with a grid of share buttons and reports the name of the tapped one. onCreate
 * fills buttonNames from the items source, then from the extra items source, or else from a fixed
 * default of eight names. It then hands the dialog to ShareButtonAdapter, which reads buttonNames
 * and iconResources from it directly, so the setters must run before the dialog is first created.
 * buildShareItems works on its own: it orders share targets by counts stored in AppPreferences and
 * can pin the weixin, friends and sina entries to the front.
 */
package cn.alrotra.gt.activity.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Window;
import android.widget.GridView;

import cn.alrotra.gt.R;
import cn.alrotra.gt.config.ShareUtil;
import cn.alrotra.gt.data.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ShareDialog extends Dialog
{
	private ExtraShareItemsSource extraItemsSource;
	/**
	 * Must be set through setClickListener before a button is tapped, since each click calls it.
	 */
	ShareSelectionListener clickListener;
	/**
	 * Maps a button name to a drawable resource id. Built in onCreate, it holds exactly the eight
	 * default names.
	 */
	Map iconResources;
	Context context;
	private GridView gridView;
	/**
	 * Ordered names shown in the grid. It stays null until onCreate or getDefaultButtonNames fills
	 * it.
	 */
	List buttonNames;
	private ShareItemsSource itemsSource;
	
	public ShareDialog(Context context)
	{
		super(context);
		this.context = context;
	}
	
	/**
	 * Always returns eight entries keyed 0 to 7 in display order. Pinned items keep their fixed
	 * order at the front, and all the others follow, sorted by their stored count with the highest
	 * first.
	 */
	public static SparseArray buildShareItems(AppPreferences appPreferences)
	{
		// Both SparseArrays serve as lists: each put uses the current size as the key, so the keys
		// stay consecutive from 0.
		SparseArray otherItems = new SparseArray();
		SparseArray pinnedItems = new SparseArray();
		ShareItem weixinItem = new ShareItem();
		weixinItem.shareName = "btn_share_to_weixin";
		weixinItem.sortOrder = appPreferences.getShareWxCount();
		weixinItem.iconResId = R.drawable.ic_share_to_weixin;
		
		// weChatMode decides whether weixin and friends are pinned at the front or sorted with the
		// rest.
		if(ShareUtil.weChatMode)
		{
			pinnedItems.put(pinnedItems.size(), weixinItem);
		}
		else
		{
			otherItems.put(otherItems.size(), weixinItem);
		}
		
		ShareItem friendsItem = new ShareItem();
		friendsItem.shareName = "btn_share_to_friends";
		friendsItem.sortOrder = appPreferences.getShareFriendCount();
		friendsItem.iconResId = R.drawable.ic_share_to_friends;
		
		if(ShareUtil.weChatMode)
		{
			pinnedItems.put(pinnedItems.size(), friendsItem);
		}
		else
		{
			otherItems.put(otherItems.size(), friendsItem);
		}
		
		ShareItem sinaItem = new ShareItem();
		sinaItem.shareName = "btn_share_to_sina";
		sinaItem.sortOrder = appPreferences.getShareSinaCount();
		sinaItem.iconResId = R.drawable.ic_share_to_sina;
		
		// sinaMode decides whether sina is pinned at the front or sorted with the rest.
		if(ShareUtil.sinaMode)
		{
			pinnedItems.put(pinnedItems.size(), sinaItem);
		}
		else
		{
			otherItems.put(otherItems.size(), sinaItem);
		}

		ShareItem tencentItem = new ShareItem();
		tencentItem.shareName = "btn_share_to_tencent";
		tencentItem.sortOrder = appPreferences.getShareTencentWeiboCount();
		tencentItem.iconResId = R.drawable.ic_share_to_tencent;
		otherItems.put(otherItems.size(), tencentItem);

		ShareItem renrenItem = new ShareItem();
		renrenItem.shareName = "btn_share_to_renren";
		renrenItem.sortOrder = appPreferences.getShareRenrenCount();
		renrenItem.iconResId = R.drawable.ic_share_to_renren;
		otherItems.put(otherItems.size(), renrenItem);
	
		ShareItem qzoneItem = new ShareItem();
		qzoneItem.shareName = "btn_share_to_qzone";
		qzoneItem.sortOrder = appPreferences.getShareBlankCount();
		qzoneItem.iconResId = R.drawable.ic_share_to_qzone;
		otherItems.put(otherItems.size(), qzoneItem);
	
		ShareItem doubanItem = new ShareItem();
		doubanItem.shareName = "btn_share_to_douban";
		doubanItem.sortOrder = appPreferences.getShareDoubanCount();
		doubanItem.iconResId = R.drawable.ic_share_to_douban;
		otherItems.put(otherItems.size(), doubanItem);
		
		ShareItem moreItem = new ShareItem();
		moreItem.shareName = "btn_share_to_more";
		moreItem.sortOrder = appPreferences.getShareOtherCount();
		moreItem.iconResId = R.drawable.ic_share_to_more;
		otherItems.put(otherItems.size(), moreItem);

		// bubble sort the remaining items by descending sort order
		ShareItem temp;
		// Example with both modes off and counts weixin 4, friends 1, tencent 7 and all others 0:
		// the result is tencent, weixin, friends, then sina, renren, qzone, douban and more in
		// insertion order, because the strict < never swaps equal neighbours.
		for(int i = 0; i < otherItems.size()-1; i++)
		{
			for(int j = 0; j < otherItems.size()-i-1; j++)
			{
				if(((ShareItem)otherItems.get(j)).sortOrder < ((ShareItem)otherItems.get(j+1)).sortOrder)
				{
					temp = (ShareItem)otherItems.get(j);
					// Overwriting key j and then key j+1 swaps the two entries without changing
					// the set of keys.
					otherItems.put(j, otherItems.get(j+1));
					otherItems.put(j+1, temp);
				}
			}
		}
		
		// Appending continues the pinned keys; with two pinned items, for example, the sorted ones
		// land at keys 2 to 7.
		for(int i = 0; i < otherItems.size(); i++)
		{
			pinnedItems.put(pinnedItems.size(), otherItems.get(i));
		}
		
		return pinnedItems;
	}
	
	/**
	 * Fills the fixed default order only when no list exists yet, so a list set earlier is kept.
	 */
	private void initDefaultButtonNames()
	{
		if(buttonNames == null)
		{
			buttonNames = new ArrayList();
			buttonNames.add("btn_share_to_friends");
			buttonNames.add("btn_share_to_weixin");
			buttonNames.add("btn_share_to_sina");
			buttonNames.add("btn_share_to_tencent");
			buttonNames.add("btn_share_to_renren");
			buttonNames.add("btn_share_to_qzone");
			buttonNames.add("btn_share_to_douban");
			buttonNames.add("btn_share_to_more");
		}
	}
	
	/**
	 * Returns a copy that callers may change. As a side effect it creates the default list when
	 * buttonNames is still null, and onCreate keeps that list if no items source is set.
	 */
	public final List getDefaultButtonNames()
	{
		List buttonNames = new ArrayList();
		initDefaultButtonNames();
		buttonNames.addAll(this.buttonNames);
		return buttonNames;
	}
	
	public final void setItemsSource(ShareItemsSource source)
	{
		itemsSource = source;
	}
	
	public final void setClickListener(ShareSelectionListener listener)
	{
		clickListener = listener;
	}
	
	public final void setExtraItemsSource(ExtraShareItemsSource source)
	{
		extraItemsSource = source;
	}
	
	/**
	 * Returns a copy of the current list. buttonNames must already be filled by onCreate or
	 * getDefaultButtonNames, or addAll receives null and fails.
	 */
	public final List getButtonNames()
	{
		List buttonNames = new ArrayList();
		buttonNames.addAll(this.buttonNames);
		return buttonNames;
	}
	
	@Override
	protected final void onCreate(Bundle bundle)
	{
		// Android requires window features to be requested before content is set, which is why
		// this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(bundle);
		setContentView(R.layout.share);
		
		iconResources = new HashMap();
		iconResources.put("btn_share_to_friends", R.drawable.btn_share_to_friends);
		iconResources.put("btn_share_to_weixin", R.drawable.btn_share_to_weixin);
		iconResources.put("btn_share_to_sina", R.drawable.btn_share_to_sina);
		iconResources.put("btn_share_to_tencent", R.drawable.btn_share_to_tencent);
		iconResources.put("btn_share_to_renren", R.drawable.btn_share_to_renren);
		iconResources.put("btn_share_to_qzone", R.drawable.btn_share_to_qzone);
		iconResources.put("btn_share_to_douban", R.drawable.btn_share_to_douban);
		iconResources.put("btn_share_to_more", R.drawable.btn_share_to_more);
		// With no items source the defaults are used. Otherwise the source's list replaces the
		// current contents, and the existing list object is reused if there is one.
		if(itemsSource == null)
		{
			initDefaultButtonNames();
		}
		else
		{
			List itemsSourceList = itemsSource.getItems();
			if(buttonNames == null)
			{
				buttonNames = new ArrayList();
			}
			else
			{
				buttonNames.clear();
			}
			buttonNames.addAll(itemsSourceList);
		}
		
		// Extra items are not appended. They clear and replace whatever the previous step
		// produced, so a set extra source overrides both the items source and the defaults.
		if(extraItemsSource != null) 
		{	
			List itemsSourceList = extraItemsSource.getExtraItems();
			if(buttonNames == null)
			{
				buttonNames = new ArrayList();
			}
			else
			{
				buttonNames.clear();
			}
			buttonNames.addAll(itemsSourceList);
		}
		
		// The adapter is attached last, once buttonNames and iconResources are final, because it
		// reads both on every getView.
		gridView = (GridView)findViewById(R.id.shareSelector);
		gridView.setAdapter(new ShareButtonAdapter(this));
	}
}
