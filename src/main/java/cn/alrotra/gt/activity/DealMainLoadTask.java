/*
 * After a half-second background wait, works on the activity's imagePath on the main thread. It
 * swaps in a stored local copy for names starting with local_, then loads the bitmap through
 * BitmapCache and shows it. Each failure is reported with a toast.
 */
package cn.alrotra.gt.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.alrotra.gt.data.BitmapCache;
import cn.alrotra.gt.data.FileUtils;
import cn.alrotra.gt.data.ResourcePaths;

final class DealMainLoadTask extends AsyncTask {
    final DealMainActivity activity;
    
    DealMainLoadTask(DealMainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    protected final Object doInBackground(Object...arg0) {
        try{
		   Thread.sleep(500);
		}catch(Exception e){
		}
		return "";
	}
	
	@Override
	protected final void onPostExecute(final Object result) {
		// The loading dialog is dismissed only if it exists and is still showing; any exception
		// there is ignored so loading goes on.
		if(this.activity.loadingDialog!=null && this.activity.loadingDialog.isShowing()){
			try{
			    this.activity.loadingDialog.dismiss();
			    this.activity.onLoadingDismissed();
			}catch(Exception e){
			}
		}
		
		String fileName;
		try{
		    fileName = FileUtils.getFileName(this.activity.imagePath);
		}catch(Exception e){
			Toast.makeText(this.activity, "没有找到图片哦！", Toast.LENGTH_SHORT).show();
			return;
		}
		if(fileName.startsWith("local_")){
			// The prefix local_ is six characters, so substring(6) keeps the rest: local_cat.png
			// becomes cat.png.
			String localPath = ResourcePaths.localImagePath(fileName.substring(6, fileName.length()));
			if(localPath==null){
				Toast.makeText(this.activity, "存储卡已拔出，功能不能使用！", Toast.LENGTH_SHORT).show();
				return;
			}
			FileUtils.copyFile(localPath, this.activity.imagePath);
			// From here on imagePath points at the stored file rather than the one passed in.
			this.activity.imagePath = localPath;
		}
		
		try{
	        // A null current bitmap after showImage means no image could be shown, so the screen
	        // is closed.
	        this.activity.historyPosition = BitmapCache.showImage(this.activity.imagePath, null);
	        if(null==BitmapCache.getCurrentBitmap()){
	            Toast.makeText(this.activity, "无法加载该图片!", Toast.LENGTH_SHORT).show();
	    		this.activity.finish();
	    		return;
	        }
	        this.activity.imageView.setImageBitmap(BitmapCache.getCurrentBitmap());
	        this.activity.okButton.setOnClickListener(this.activity);
			this.activity.refreshView();
		}catch(Exception e){
			Toast.makeText(this.activity, "图片太大啦！", Toast.LENGTH_SHORT).show();
		}
		
		System.gc();
	}
}
