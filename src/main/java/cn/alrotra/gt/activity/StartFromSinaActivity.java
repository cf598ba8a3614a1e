/*
 * Starts the app in ShareUtil's Sina mode. It logs a start event to both analytics services and
 * finishes at once on a null action. Otherwise it switches ShareUtil into that mode, stores this
 * activity there and opens StartLoadingActivity without finishing itself.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.alrotra.gt.config.ShareUtil;

import com.tencent.stat.StatService;

import java.util.Properties;

public class StartFromSinaActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    com.umeng.analytics.MobclickAgent.onEvent(StartFromSinaActivity.this, "start_sina_300");
	    
	    StatService.trackCustomKVEvent(StartFromSinaActivity.this, "start_sina_300", new Properties());
	    
	    String action = getIntent().getAction();
	    
	    // Any non-null action is enough; its value is never checked.
	    if (action == null) {
	    	finish();
	    } else {
	    	ShareUtil.enterSinaMode();
	    	ShareUtil.setSinaActivity(StartFromSinaActivity.this);
	    	
	    	Intent i = new Intent(StartFromSinaActivity.this, StartLoadingActivity.class);
			startActivity(i);
	    }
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
