/*
 * Hosts the app's main screen inside a sliding menu whose left, right and center panes are
 * inflated here and filled with three fragments. It registers itself with ShareUtil and offers
 * helpers that toggle or query the side panes. The back key is handled in a fixed order: first
 * close an open side pane, then cancel a pending loading state in the shared application object,
 * then either ask for a second press to exit or, outside plain mode, restore ShareUtil's previous
 * state. Results from started activities go to the center fragment.
 */
package cn.alrotra.gt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.view.laucher.DragGridView;
import cn.alrotra.gt.activity.view.laucher.LauncherAdapter;
import cn.alrotra.gt.activity.view.spinner.CenterFragment;
import cn.alrotra.gt.activity.view.spinner.LeftFragment;
import cn.alrotra.gt.activity.view.spinner.RightFragment;
import cn.alrotra.gt.activity.view.spinner.SlidingMenu;
import cn.alrotra.gt.application.GTApplication;
import cn.alrotra.gt.config.ShareUtil;
import cn.alrotra.gt.service.CacheFileCleanService;
import cn.alrotra.gt.data.AppPreferences;

import com.tencent.stat.StatService;

/** 应用主界面 */
public class MainActivity extends FragmentActivity {
	/** 应用实例 */
	public GTApplication application;
	/** 配置文件 */
	public AppPreferences dataHelper;

	private SlidingMenu slidingMenu;
	private LeftFragment leftFragment;
	private RightFragment rightFragment;
	private CenterFragment centerFragment;
	/** 上一次点击返回按钮的时间 */
	private long lastBackPressTime = 0;

	/** 隐藏左侧面板 */
	public final void hideLeftMenu() {
		// toggleLeftMenu flips the pane, so this hides it only when it is open; check
		// isLeftMenuShowing first.
		slidingMenu.toggleLeftMenu();
	}

	/** 判断左侧面板是否已打开 */
	public final boolean isLeftMenuShowing() {
		return slidingMenu.isLeftMenuOpen();
	}

	/** 隐藏右侧面板 */
	public final void hideRightMenu() {
		// Like hideLeftMenu, this toggles, so it hides the pane only when isRightMenuShowing is
		// true.
		slidingMenu.toggleRightMenu();
	}

	/** 判断右侧面板是否已打开 */
	public final boolean isRightMenuShowing() {
		return slidingMenu.isRightMenuOpen();
	}

	/** 将返回结果交给中间界面处理 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// super.onActivityResult is not called, so only the center fragment sees the result.
		centerFragment.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ShareUtil.setMainActivity(this);
		application = (GTApplication) getApplication();
		dataHelper = new AppPreferences(this);
		slidingMenu = (SlidingMenu) findViewById(R.id.main_directional_view);
		// Both flags are false, so both side menus start disabled.
		slidingMenu.setMenuEnabled(false, false);
		// 设置侧边栏布局
		View leftMenuView = getLayoutInflater().inflate(R.layout.sliding_left_menu_layout, null);
		slidingMenu.setLeftMenu(leftMenuView);
		View rightMenuView = getLayoutInflater().inflate(R.layout.sliding_right_menu_layout, null);
		slidingMenu.setRightMenu(rightMenuView);
		// 设置中间布局
		View contentView = getLayoutInflater().inflate(R.layout.sliding_content_main, null);
		// The transaction below targets container ids that must already be in the view hierarchy
		// when it runs, so all three layouts are attached to slidingMenu first.
		slidingMenu.setContent(contentView);
		// 加载界面数据
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		leftFragment = new LeftFragment();
		fragmentTransaction.replace(R.id.left_fragment_container, leftFragment);
		rightFragment = new RightFragment();
		fragmentTransaction.replace(R.id.right_fragment_container, rightFragment);
		centerFragment = new CenterFragment();
		fragmentTransaction.replace(R.id.main_fragment_container, centerFragment);
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	protected void onDestroy() {
		// The fragments release their receivers before the activity is destroyed, so they do not
		// outlive it.
		centerFragment.unregisterReceivers();
		rightFragment.unregisterUpdateReceiver();
		System.gc();
		super.onDestroy();
	}

	/** 处理按键操作 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 skips the auto-repeat events of a held key, so one press is handled
		// once.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if (slidingMenu.isLeftMenuOpen()) {
				slidingMenu.toggleLeftMenu();
				return true;
			}
			if (slidingMenu.isRightMenuOpen()) {
				slidingMenu.toggleRightMenu();
				return true;
			}
			// A running load is cancelled instead of leaving the screen: its flags are reset, the
			// floating preview is removed from the window manager, and selectedList entries from
			// index 1 on are refreshed as DragGridViews whose adapters are LauncherAdapters.
			if (application.isLoading) {
				application.isLoading = false;
				application.isSinaShare = false;
				// 删除预览图片
				if (application.previewImage != null) {
					application.windowManager.removeView(application.previewImage);
					application.previewImage = null;
				}
				// 刷新各页列表
				for (int i = 1; i < application.selectedList.size(); i++) {
					((LauncherAdapter) ((DragGridView) application.selectedList.get(i)).getAdapter())
							.notifyDataSetChanged();
				}
				return true;
			}
			if (ShareUtil.plainMode) {
				// Example: a first press at 10000 ms shows the toast and stores that time. A
				// second press at 11500 ms comes 1500 ms later, which is not over 2000, so the
				// cache clean service starts and the activity finishes. A press at 12500 ms would
				// restart the wait instead.
				if (System.currentTimeMillis() - lastBackPressTime > 2000) {
					Toast.makeText(getApplicationContext(), R.string.press2Exit, Toast.LENGTH_SHORT).show();
					lastBackPressTime = System.currentTimeMillis();
					return true;
				} else {// 启动缓存清理服务并退出
					Intent intent = new Intent("gt.action.CACHEFILE_CLEAN");
					intent.setClass(this, CacheFileCleanService.class);
					startService(intent);
					finish();
					System.gc();
				}
			} else {
				// Outside plain mode, back restores the previous state and then still falls
				// through to the default handling below.
				ShareUtil.restorePreviousState();
			}
		}
		return super.onKeyDown(keyCode, event);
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
