/*
 * Reports the outcome of a platform binding on the main thread, where obj carries the Platform and
 * arg1 the result code. The platform name picks a display label for the toast. For each known
 * result the progress dialog is cancelled if it is showing, and a toast reports success, failure
 * or cancel. Success also marks the platform selected on the host's activity.
 */
package cn.alrotra.gt.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;

final class ShareBindHandler extends Handler {

    private final ShareResultListener host;

    ShareBindHandler(ShareResultListener host) {
        this.host = host;
    }
    
    @Override
    public final void handleMessage(Message msg) {
		Platform plat = (Platform) msg.obj;
		// A platform outside the five listed keeps the empty label, so its toast reads without a
		// name.
		String text = "";
		if("SinaWeibo".equals(plat.getName())) {
			text = "新浪微博";
		} else if("TencentWeibo".equals(plat.getName())) {
			text = "腾讯微博";
		} else if("Renren".equals(plat.getName())) {
			text = "人人网";
		} else if("Douban".equals(plat.getName())) {
			text = "豆瓣网";
		} else if("QZone".equals(plat.getName())) {
			text = "QQ空间";
		}
    	//将接收到的消息显示在Toast中
    	switch (msg.arg1) {
    	case 1: {
    		// 成功
    		if(host.activity.progressDialog.isShowing()) {
    			host.activity.progressDialog.cancel();
    		}
    		Toast.makeText(host.activity, "绑定" + text + "成功！", Toast.LENGTH_SHORT).show();
    		// Only the five known names are marked selected; for example, "QZone" leads to
    		// setPlatformSelected(true, "QZone").
    		if("SinaWeibo".equals(plat.getName())) {
    			host.activity.setPlatformSelected(true, "SinaWeibo");
    		} else if("TencentWeibo".equals(plat.getName())) {
    			host.activity.setPlatformSelected(true, "TencentWeibo");
    		} else if("Renren".equals(plat.getName())) {
    			host.activity.setPlatformSelected(true, "Renren");
    		} else if("Douban".equals(plat.getName())) {
    			host.activity.setPlatformSelected(true, "Douban");
    		} else if("QZone".equals(plat.getName())) {
    			host.activity.setPlatformSelected(true, "QZone");
    		}
    	} break;
    	case 2: {
    		// 失败
    		if(host.activity.progressDialog.isShowing()) {
    			host.activity.progressDialog.cancel();
    		}
    		Toast.makeText(host.activity, "绑定" + text + "失败！", Toast.LENGTH_SHORT).show();
    	} break;
    	case 3: {
    		// 取消
    		if(host.activity.progressDialog.isShowing()) {
    			host.activity.progressDialog.cancel();
    		}
    		Toast.makeText(host.activity, "取消绑定" + text + "！", Toast.LENGTH_SHORT).show();
    	} break;
    	}
    }
    
}
