/*
 * Builds a two-pane fragment screen with a tab bar fragment in the tab container and a content
 * fragment below it. Each fragment is handed a listener object that receives this activity. A
 * shield frame in the layout is closed through its own click listener. Pause and resume are
 * forwarded to both analytics services so their session timing follows the screen's visibility.
 */
package cn.alrotra.gt.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.view.adt.LatelyShareFragment;
import cn.alrotra.gt.activity.view.adt.TabFragment;
import cn.alrotra.gt.activity.view.adt.TuliaoFragment;
import cn.alrotra.gt.activity.view.adt.TuliaoSlideBlendFragment;
import cn.alrotra.gt.data.AppPreferences;

import com.tencent.stat.StatService;

public class MainADTActivity extends FragmentActivity {
	/** 配置文件 */
	public AppPreferences dataHelper;

	private TabFragment tabFragment;
	TuliaoFragment tuliaoFragment;
	LatelyShareFragment latelyShareFragment;
	TuliaoSlideBlendFragment tuliaoSlideBlendFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_adt_layout);
		dataHelper = new AppPreferences(this);
		tuliaoFragment = new TuliaoFragment();
		tuliaoFragment.setSearchListener(new MainBlendSwitchListener(this));
		tabFragment = new TabFragment();
		tabFragment.setListener(new MainTabSwitchListener(this));
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
		transaction.add(R.id.tab_fragment, tabFragment);
		transaction.add(R.id.content_fragment, tuliaoFragment);
		// commitAllowingStateLoss lets this run even after state has been saved, but then the
		// transaction is not kept if the activity is restored.
		transaction.commitAllowingStateLoss();
		FrameLayout shieldFrame = (FrameLayout) findViewById(R.id.shield);
		shieldFrame.setOnClickListener(new MainCloseListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
}
