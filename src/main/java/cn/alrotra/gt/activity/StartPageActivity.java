/*
 * Launcher entry screen. It logs a start event to two analytics services, switches sharing into
 * plain mode and forwards straight to StartLoadingActivity.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.alrotra.gt.config.ShareUtil;

import com.tencent.stat.StatService;

import java.util.Properties;

public class StartPageActivity extends Activity {

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        com.umeng.analytics.MobclickAgent.onEvent(this, "start_main_300");
        StatService.trackCustomKVEvent(this, "start_main_300", new Properties());

        // Set before the splash starts, because StartLoadingActivity reads ShareUtil's mode flags.
        ShareUtil.enterPlainMode();
        
        startActivity(new Intent(this, StartLoadingActivity.class));
        // Finished at once, so Back from the splash does not land on this empty screen.
        finish();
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
