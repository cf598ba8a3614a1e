/*
 * Builds four guide pages from one item layout with different backgrounds and puts them in a
 * ViewPager through an adapter, a page-change listener and a touch listener, each built with this
 * activity. A row of 20x20 indicator images, one per page with the first shown as focused, is
 * added to the layout's indicator group. The "if_from_index" extra is kept in the static
 * fromIndex.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import cn.alrotra.gt.R;

import java.util.ArrayList;

public class GuidePageWXActivity extends Activity{
	
	ArrayList pageViews;
	private ViewGroup indicatorGroup;
	private ImageView indicator;
	private ViewPager pager;
	/**
	 * Static, so the value is shared by all instances and outlives this one; each onCreate
	 * overwrites it, defaulting to false.
	 */
	public static boolean fromIndex=false;
	private ViewGroup guideRoot;
	ImageView[] indicators;
	GestureDetector gestureDetector;
	boolean pageTurned = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras returns null when the intent has no extras, and the next line would then
		// throw, so the launcher must pass an extras bundle.
		Bundle bundle = getIntent().getExtras();
		fromIndex = bundle.getBoolean("if_from_index", false);
		// requestWindowFeature must run before setContentView, which comes only after the pages
		// and indicators are built.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		LayoutInflater layoutInflater = getLayoutInflater();

		View page1 = layoutInflater.inflate(R.layout.guidepage_item, null);
		page1.setBackgroundResource(R.drawable.guidepage_wx1);
		View page2 = layoutInflater.inflate(R.layout.guidepage_item, null);
		page2.setBackgroundResource(R.drawable.guidepage_wx2);
		View page3 = layoutInflater.inflate(R.layout.guidepage_item, null);
		page3.setBackgroundResource(R.drawable.guidepage_wx3);
		View page4 = layoutInflater.inflate(R.layout.guidepage_item, null);
		page4.setBackgroundResource(R.drawable.guidepage_wx4);

		pageViews = new ArrayList();
		pageViews.add(page1);
		pageViews.add(page2);
		pageViews.add(page3);
		pageViews.add(page4);

		// Sized from the page list, so there is exactly one indicator per page.
		indicators = new ImageView[pageViews.size()];
		guideRoot = (ViewGroup) layoutInflater.inflate(R.layout.guidepage, null);
		indicatorGroup = (ViewGroup) guideRoot.findViewById(R.id.viewGroup);
		pager = (ViewPager) guideRoot.findViewById(R.id.guidePages);

		for (int i = 0; i < pageViews.size(); i++) {
			indicator = new ImageView(this);
			// 设置指示器的大小
			indicator.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
			// 设置指示器四周边距
			indicator.setPadding(20, 0, 20, 0);
			indicators[i] = indicator;
			// 设置初始背景为选中
			if (i == 0) {
				indicators[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				indicators[i].setBackgroundResource(R.drawable.page_indicator);
			}

			indicatorGroup.addView(indicators[i]);
		}
		setContentView(guideRoot);
		// The detector is created with its own listener and kept in a field; it is not attached to
		// a view here.
		gestureDetector = new GestureDetector(this, new GuidePageWXGestureListener(this));
		gestureDetector.setIsLongpressEnabled(true);
		pager.setAdapter(new GuidePageWXPagerAdapter(this));
		pager.setOnPageChangeListener(new GuidePageWXPageChangeListener(this));
		pager.setOnTouchListener(new GuidePageWXTouchListener(this));
	}

}
