/*
 * Shows the about screen: onCreate inflates the layout, fills the version label and hands this
 * activity to the listeners for the close button and the share text. onPause and onResume forward
 * each pause and resume to StatService and MobclickAgent.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import cn.alrotra.gt.R;
import cn.alrotra.gt.data.DeviceInfo;

import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

/**
 * “关于”界面，显示软件版本
 * 
 */
public class AboutActivity extends Activity {

	private Button closeButton;
	private TextView shareView;
	private TextView versionView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_view);
		versionView = (TextView) findViewById(R.id.AboutVersion);
		// DeviceInfo.getVersionName holds the package's versionName (DeviceUtils.initAppVersion sets
		// it), so the label shows the app version.
		versionView.setText("软件版本：".concat(DeviceInfo.getVersionName(this)));
		closeButton = (Button) findViewById(R.id.AboutCloseBtn);
		closeButton.setOnClickListener(new AboutCloseListener(this));
		shareView = (TextView) findViewById(R.id.AboutShareText);
		shareView.setOnClickListener(new AboutShareClickListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reporting runs after super.onPause, the same order onResume uses with super.onResume.
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}
}
