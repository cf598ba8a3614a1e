/*
 * Lists downloadable fonts as buttons whose ids in BitmapCache.bubbleIds line up by index with
 * BitmapCache.fontUrls. Buttons for fonts already on disk are marked done and disabled. A click on
 * another starts DownloadService for its font, and a receiver registered for the typeface action
 * listens for results. Closing through the nav button or the back key sets RESULT_OK.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.alrotra.gt.R;
import cn.alrotra.gt.data.BitmapCache;
import cn.alrotra.gt.data.ResourcePaths;
import cn.alrotra.gt.service.DownloadService;

import com.tencent.stat.StatService;

import java.io.File;

public class TypefaceDownloadActivity extends Activity implements View.OnClickListener {
	private FontDownloadReceiver downloadReceiver;
	
	/**
	 * Unregisters the receiver registered in onCreate, once, before finishing. Both the nav button
	 * and the back key close the screen through here; onDestroy releases it otherwise.
	 */
	final void closeAndUnregister(){
		if (downloadReceiver != null) {
			unregisterReceiver(downloadReceiver);
			downloadReceiver = null;
		}
		setResult(RESULT_OK);
        finish();
	}
		
	@Override
	public void onClick(View v) {
		// Disabled at once so repeated taps cannot start the same download twice; it is re-enabled
		// only when fontPath gives no place to store the font.
		v.setClickable(false);
		for(int i=0;i<BitmapCache.bubbleIds.length;i++){
	    	if(BitmapCache.bubbleIds[i]==v.getId()){
	    		String downloadUrl = BitmapCache.fontUrls[i];
	    		
	    		String localPath = ResourcePaths.fontPath(downloadUrl);
	    		if(localPath==null){
	    			Toast.makeText(TypefaceDownloadActivity.this, "存储卡已拔出，字体不能下载！", Toast.LENGTH_SHORT).show();
	    			v.setClickable(true);
	    			return;
	    		}
	    		
    			Toast.makeText(TypefaceDownloadActivity.this, "开始下载字体...", Toast.LENGTH_SHORT).show();
    			
    			v.setBackgroundResource(R.drawable.btn_downloading);
    			
    			// The service is told where to save the file and which broadcast action to send
    			// back, the same action the receiver from onCreate is registered for.
    			Intent downloadIntent = new Intent("gt.action.DOWNLOADFILE");
    			downloadIntent.setClass(TypefaceDownloadActivity.this, DownloadService.class);
    			downloadIntent.putExtra("download_url", downloadUrl);
    			downloadIntent.putExtra("download_local", localPath);
    			downloadIntent.putExtra("result_action", "gt.action.DOWNLOAD_TYPEFACE");   		
    			startService(downloadIntent);
    		}
    	}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.typeface_download);
        findViewById(R.id.btn_left_nav).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				closeAndUnregister();
			}
		});
		
    	Button button = null;
    	// bubbleIds needs at least as many entries as fontUrls, since both are read at the same
    	// index.
    	for(int i=0;i<BitmapCache.fontUrls.length;i++){
    		String filePath = ResourcePaths.fontPath(BitmapCache.fontUrls[i]);
    		if(filePath!=null && new File(filePath).exists()){
    		    button = (Button) findViewById(BitmapCache.bubbleIds[i]);
        		button.setBackgroundResource(R.drawable.btn_download_success);
        		button.setClickable(false);    		    
    		}
    	}
    	
		// Registered after the button states are set, and kept until closeAndUnregister or
		// onDestroy releases it.
		downloadReceiver = new FontDownloadReceiver(this);
        IntentFilter filter = new IntentFilter("gt.action.DOWNLOAD_TYPEFACE");
        registerReceiver(downloadReceiver, filter);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			closeAndUnregister();
	    }
		// super.onKeyDown still runs after the close, so the key is not consumed here.
		return super.onKeyDown(keyCode, event);
	}
	
    @Override
    protected void onDestroy() {
    	// closeAndUnregister nulls the field after unregistering, so this check keeps the receiver
    	// from being unregistered twice.
    	if (downloadReceiver != null) {
    		unregisterReceiver(downloadReceiver);
    	}
    	super.onDestroy();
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
