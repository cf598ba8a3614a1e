/*
 * Lets the user bind or unbind five sharing platforms through ShareSDK. onCreate sets up the SDK,
 * wires each platform button to onClick and sets every button's background from that platform's
 * isValid state. A click on a valid platform opens a confirm dialog whose positive button hands
 * the platform to RemoveAccountListener. On any other platform, the activity registers itself as
 * the platform's listener and calls authorize. The SDK callbacks onComplete, onError and onCancel
 * each post a Message to handler with code 1, 2 or 3 in arg1, and handleMessage shows a toast and,
 * on success, updates the button.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.alrotra.gt.R;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 绑定微博
 * 
 */
public class BindWeiboActivity extends Activity implements Handler.Callback, View.OnClickListener, PlatformActionListener {

	private Button sinaButton;
	private Button tencentButton;
	private Button renrenButton;
	private Button doubanButton;
	private Button qzoneButton;
	/**
	 * Built in onCreate with this activity as its callback, so SDK results posted here are handled
	 * by handleMessage on the thread that ran onCreate.
	 */
	private Handler handler;

	/**
	 * Maps a ShareSDK platform name to its button; any other name gives null, which updateButton
	 * uses to ignore platforms that have no button on this screen.
	 */
	private Button getButton(String platName) {
		return "SinaWeibo".equals(platName) ? sinaButton :
			"TencentWeibo".equals(platName) ? tencentButton :
				"Renren".equals(platName) ? renrenButton:
					"Douban".equals(platName) ? doubanButton :
						"QZone".equals(platName) ? qzoneButton : null;
	}
	
	/**
	 * Runs at startup for every platform from getPlatformList, and from handleMessage after an
	 * authorization completes.
	 */
	final void updateButton(boolean isValid, String platName) {
		if (null == getButton(platName)) {
			return;
		}
		if (isValid) {
			getButton(platName).setBackgroundResource(R.drawable.button_zoom_out);
		} else {
			getButton(platName).setBackgroundResource(R.drawable.button_zoom_in);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_weibo_view);
		
		// Runs before getPlatformList below and before any click can call getPlatform.
		ShareSDK.initSDK(this);
		
		handler = new Handler(this);
		
		sinaButton = (Button) findViewById(R.id.BindWeiboSina);
		sinaButton.setOnClickListener(this);
		tencentButton = (Button) findViewById(R.id.BindWeiboTencent);
		tencentButton.setOnClickListener(this);
        renrenButton = (Button) findViewById(R.id.BindWeiboRenren);
        renrenButton.setOnClickListener(this);
        qzoneButton = (Button) findViewById(R.id.BindWeiboQzone);
        qzoneButton.setOnClickListener(this);
		doubanButton = (Button) findViewById(R.id.BindWeiboDouban);
		doubanButton.setOnClickListener(this);
		
		findViewById(R.id.BindWeiboBackBtn).setOnClickListener(new BindWeiboCloseListener(this));
		
		//list all platform and update buttons' status
		Platform[] platforms = ShareSDK.getPlatformList(this);
		// A null platform list is treated as a network failure: a toast is shown and the screen
		// finishes without updating any button.
		if (platforms == null) {
			Toast.makeText(this, R.string.error_check_network, Toast.LENGTH_SHORT).show();
			finish();
		} else {
			for (Platform plat : platforms) {
				updateButton(plat.isValid(), plat.getName());
			}
		}
	}
	
	/**
	 * on success, send message to handler with success message
	 */
	@Override
	public void onComplete(Platform arg0, int arg1, HashMap res) {
		// arg1 carries the outcome code that handleMessage switches on; arg2 keeps the SDK action
		// code and obj the platform.
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = arg1;
		msg.obj = arg0;
		handler.sendMessage(msg);
	}

	/**
	 * on error, send message to handler with error message
	 */
	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		// The error is only printed here; the message carries the platform and action code, not
		// the Throwable.
		arg2.printStackTrace();
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = arg1;
		msg.obj = arg0;
		handler.sendMessage(msg);
	}

	/**
	 * on cancel, send message to handler with cancel message
	 */
	@Override
	public void onCancel(Platform arg0, int arg1) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = arg1;
		msg.obj = arg0;
		handler.sendMessage(msg);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		Platform plat = (Platform) msg.obj;

		// Case 1 has no break, so it falls through into default and the bound platform's button
		// gets the valid background; codes 2 and 3 only show a toast and leave the button as it
		// was.
		switch (msg.arg1) {
		case 1:
			Toast.makeText(this, "绑定成功！", Toast.LENGTH_SHORT).show();
		default:
			// update button
			updateButton(true, plat.getName());
			break;
		case 2:
			Toast.makeText(this, "绑定失败！", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(this, "取消绑定！", Toast.LENGTH_SHORT).show();
			break;
		}
		// Returning false lets the Handler go on to its own handleMessage after this callback.
		return false;
	}

	@Override
	public void onClick(View view) {
		Platform plat = null;
		switch (view.getId()) {
		case R.id.BindWeiboTencent: {
			plat = ShareSDK.getPlatform(this, "TencentWeibo");
		}
			break;
		case R.id.BindWeiboSina: {
			plat = ShareSDK.getPlatform(this, "SinaWeibo");
		}
			break;
        case R.id.BindWeiboRenren: {
             plat = ShareSDK.getPlatform (this, "Renren");
       }
            break;
        case R.id.BindWeiboQzone: {
             plat = ShareSDK.getPlatform (this, "QZone");
       }         
            break;
		case R.id.BindWeiboDouban: {
			plat = ShareSDK.getPlatform(this, "Douban");
		}
			break;
		}
		// if current platform has valid token, remove it, 
		// otherwise authenicate
		if (plat.isValid()) {
			
			// The prompt is picked by platform name; a name not listed below keeps the empty
			// prompt.
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			String cancelWeibo = "";
			cancelWeibo = "SinaWeibo".equals(plat.getName()) ? "您是要取消对新浪微博的绑定吗？" : cancelWeibo;
			cancelWeibo = "TencentWeibo".equals(plat.getName()) ? "您是要取消对腾讯微博的绑定吗？" : cancelWeibo;
			cancelWeibo = "Renren".equals(plat.getName()) ? "您是要取消对人人网的绑定吗？" : cancelWeibo;
            cancelWeibo = "QZone".equals(plat.getName())? "您是要取消对QQ空间的绑定吗？" : cancelWeibo;
            cancelWeibo = "Douban".equals(plat.getName()) ? "您是要取消对豆瓣网的绑定吗？" : cancelWeibo;
			
			dialog.setMessage(cancelWeibo);
			dialog.setPositiveButton("是的我要取消", new RemoveAccountListener(this, plat));		
			dialog.setNegativeButton("我改主意了", new DismissDialogListener(this));
			dialog.create().show();
		} else {
			// The listener is set before authorize so the result arrives in onComplete, onError or
			// onCancel.
			plat.setPlatformActionListener(this);
			plat.authorize();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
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
