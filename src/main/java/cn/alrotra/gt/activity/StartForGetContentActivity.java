/*
 * Handles requests from other apps to pick or capture an image. It logs a start event to both
 * analytics services, then for a non-null action records the mode and the caller in ShareUtil. It
 * hands this activity to ShareUtil and opens StartLoadingActivity without finishing itself.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import cn.alrotra.gt.config.ShareUtil;

import com.tencent.stat.StatService;

import java.util.Properties;

public class StartForGetContentActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    com.umeng.analytics.MobclickAgent.onEvent(StartForGetContentActivity.this, "start_other_300");
	    
	    StatService.trackCustomKVEvent(StartForGetContentActivity.this, "start_other_300", new Properties());
	    
	    String action = getIntent().getAction();
	    
	    if (action == null) {
	    	finish();
	    } else {
	    	
	    	// getCallingActivity is null unless the caller used startActivityForResult; in that
	    	// case the stored caller name is empty.
	    	String callerClassName = getCallingActivity() == null ? "" : getCallingActivity().flattenToString();
	    	
		    // The two checks are separate: any other action registers no mode but still stores
		    // this activity and opens the loading screen.
		    if (Intent.ACTION_GET_CONTENT.equals(action) || Intent.ACTION_PICK.equals(action)) {
		    	ShareUtil.enterPickMode(callerClassName);
		    } 

		    if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action)) {
		    	ShareUtil.enterCaptureMode(callerClassName);
		    }
		    
		    ShareUtil.setGetContentActivity(StartForGetContentActivity.this);
		    
		    Intent i = new Intent(StartForGetContentActivity.this, StartLoadingActivity.class);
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
