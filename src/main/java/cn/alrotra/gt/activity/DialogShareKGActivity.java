/*
 * Handles the three buttons of the share prompt, and every choice that completes finishes the
 * activity. The Weibo choice first writes the app icon as a JPEG to a timestamped path and passes
 * that path to ShareUtil.openWeiboShare. The other two choices only change AppPreferences.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.alrotra.gt.R;
import cn.alrotra.gt.config.ShareUtil;
import cn.alrotra.gt.data.AppPreferences;
import cn.alrotra.gt.data.BitmapCache;
import cn.alrotra.gt.data.ResourcePaths;

import java.io.File;

/**
 * The prompt ShareUtil.shouldPromptRating calls for on every third share: share the app on Weibo
 * (ShareWeiboActivity, which then stops the prompt), maybe later (no prompt until the next share)
 * or ignore (no prompt again).
 */
public class DialogShareKGActivity extends Activity implements View.OnClickListener {
	private AppPreferences settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_share_kg);
		settings = new AppPreferences(this);
		findViewById(R.id.btn_share_weibo).setOnClickListener(this);
		findViewById(R.id.btn_maybe_later).setOnClickListener(this);
		findViewById(R.id.btn_ignore).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_share_weibo:
			String path = ResourcePaths.timestampFile();
			if (path != null) {
				BitmapCache.saveJpeg(BitmapFactory.decodeResource(getResources(), R.drawable.icon), path);
			}
			// If no file was written, a toast reports that the storage card was removed. The
			// method then returns before finish, so the prompt stays open.
			if (path == null || !new File(path).exists()) {
				Toast.makeText(getApplicationContext(), "存储卡已拔出，图片读取错误", Toast.LENGTH_SHORT).show();
				return;
			}
			ShareUtil.openWeiboShare(this, null, path, getString(R.string.share_text));
			break;
		case R.id.btn_maybe_later:
			settings.setNextShowShareKgTip(true);
			break;
		case R.id.btn_ignore:
			settings.hideShareKgTip();
			break;
		}
		// All three buttons reach this line, except on the failed Weibo save above.
		finish();
	}
}
