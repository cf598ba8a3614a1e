package cn.alrotra.gt.activity.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.GridView;

import cn.alrotra.gt.R;
import cn.alrotra.gt.config.ShareUtil;
import cn.alrotra.gt.data.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dialog showing a grid of share buttons, one per name in buttonNames. A button click reports its
 * name to clickListener and then cancels the dialog.
 */
public final class ShareDialog extends Dialog
{
	private ExtraShareItemsSource extraItemsSource;
	ShareSelectionListener clickListener;
	Map iconResources;
	Context context;
	private GridView gridView;
	List buttonNames;
	private ShareItemsSource itemsSource;
	
	public ShareDialog(Context context)
	{
		super(context);
		this.context = context;
	}
	
	/**
	 * Builds the share entries with contiguous keys from 0. Pinned entries come first in a fixed
	 * order, then the rest by descending sortOrder. Keys equal to size() at insert time keep the
	 * keys contiguous, which the sort below relies on.
	 */
	public static SparseArray buildShareItems(AppPreferences appPreferences)
	{
		SparseArray secondArray = new SparseArray();
		SparseArray firstArray = new SparseArray();
		ShareItem weixinItem = new ShareItem();
		weixinItem.shareName = "btn_share_to_weixin";
		weixinItem.sortOrder = appPreferences.getShareWxCount();
		weixinItem.iconResId = 2130837765;
		
		// weChatMode decides whether weixin and friends are pinned at the front or sorted with the
		// rest.
		if(ShareUtil.weChatMode)
		{
			firstArray.put(firstArray.size(), weixinItem);
		}
		else
		{
			secondArray.put(secondArray.size(), weixinItem);
		}
		
		ShareItem friendsItem = new ShareItem();
		friendsItem.shareName = "btn_share_to_friends";
		friendsItem.sortOrder = appPreferences.getShareFriendCount();
		friendsItem.iconResId = 2130837747;
		
		if(ShareUtil.weChatMode)
		{
			firstArray.put(firstArray.size(), friendsItem);
		}
		else
		{
			secondArray.put(secondArray.size(), friendsItem);
		}
		
		ShareItem sinaItem = new ShareItem();
		sinaItem.shareName = "btn_share_to_sina";
		sinaItem.sortOrder = appPreferences.getShareSinaCount();
		sinaItem.iconResId = 2130837759;
		
		// sinaMode decides whether sina is pinned at the front or sorted with the rest.
		if(ShareUtil.sinaMode)
		{
			firstArray.put(firstArray.size(), sinaItem);
		}
		else
		{
			secondArray.put(secondArray.size(), sinaItem);
		}

		ShareItem tencentItem = new ShareItem();
		tencentItem.shareName = "btn_share_to_tencent";
		tencentItem.sortOrder = appPreferences.getShareTencentWeiboCount();
		tencentItem.iconResId = 2130837762;
		secondArray.put(secondArray.size(), tencentItem);

		ShareItem renrenItem = new ShareItem();
		renrenItem.shareName = "btn_share_to_renren";
		renrenItem.sortOrder = appPreferences.getShareRenrenCount();
		renrenItem.iconResId = 2130837756;
		secondArray.put(secondArray.size(), renrenItem);
	
		ShareItem qqItem = new ShareItem();
		qqItem.shareName = "btn_share_to_qzone";
		qqItem.sortOrder = appPreferences.getShareBlankCount();
		qqItem.iconResId = 2130837753;
		secondArray.put(secondArray.size(), qqItem);
	
		ShareItem doubanItem = new ShareItem();
		doubanItem.shareName = "btn_share_to_douban";
		doubanItem.sortOrder = appPreferences.getShareDoubanCount();
		doubanItem.iconResId = 2130837744;
		secondArray.put(secondArray.size(), doubanItem);
		
		ShareItem extraItem = new ShareItem();
		extraItem.shareName = "btn_share_to_more";
		extraItem.sortOrder = appPreferences.getShareOtherCount();
		extraItem.iconResId = 2130837750;
		secondArray.put(secondArray.size(), extraItem);

		// bubble sort the remaining items by descending sort order
		ShareItem temp;
		// Swaps only on strictly smaller counts, so equal counts keep their insertion order. For
		// example, counts 3, 0, 5 end as 5, 3, 0.
		for(int i = 0; i < secondArray.size()-1; i++)
		{
			for(int j = 0; j < secondArray.size()-i-1; j++)
			{
				if(((ShareItem)secondArray.get(j)).sortOrder < ((ShareItem)secondArray.get(j+1)).sortOrder)
				{
					temp = (ShareItem)secondArray.get(j);
					// put on an existing key overwrites it, so these two puts swap the entries in
					// place.
					secondArray.put(j, secondArray.get(j+1));
					secondArray.put(j+1, temp);
				}
			}
		}
		
		// Appends the sorted entries after the pinned ones, continuing the key sequence.
		for(int i = 0; i < secondArray.size(); i++)
		{
			firstArray.put(firstArray.size(), secondArray.get(i));
		}
		
		return firstArray;
	}
	
	/**
	 * Fills the eight default names only when no list exists yet, so a list set earlier is left as
	 * it is.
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
	 * Returns a copy, so callers cannot change the dialog's list. This also fills this.buttonNames
	 * with the defaults if it is still null.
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
	 * buttonNames must already be set by onCreate or getDefaultButtonNames, or addAll receives
	 * null.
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
		// The window feature has to be requested before setContentView, as the platform requires.
		requestWindowFeature(1);
		super.onCreate(bundle);
		setContentView(R.layout.share);
		
		// Every name in buttonNames needs a key here. ShareButtonAdapter unboxes the lookup
		// without a null check.
		iconResources = new HashMap();
		iconResources.put("btn_share_to_friends", 2130837699);
		iconResources.put("btn_share_to_weixin", 2130837731);
		iconResources.put("btn_share_to_sina", 2130837718);
		iconResources.put("btn_share_to_tencent", 2130837723);
		iconResources.put("btn_share_to_renren", 2130837713);
		iconResources.put("btn_share_to_qzone", 2130837705);
		iconResources.put("btn_share_to_douban", 2130837694);
		iconResources.put("btn_share_to_more", 2130837702);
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
		
		// When set, the extra source replaces whatever came from itemsSource or the defaults. It
		// does not append to them.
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
		
		gridView = (GridView)findViewById(R.id.shareSelector);
		gridView.setAdapter(new ShareButtonAdapter(this));
	}
}
