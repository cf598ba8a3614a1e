/*
 * Shows one favorite image whose path arrives in the "imagePath" extra and parses the file name
 * into template id, input max and text hash. Each button gets its own listener object that is
 * handed this activity. A replace result (request code 1) recomputes the text hash from the
 * returned text and starts ImageTagger.blendWithTemplate behind a non-cancelable progress dialog.
 * On back, returnResult turns the string entries of extrasMap, plus opt_type "edit_fav", into the
 * activity result and finishes. A receiver for "gt.action.RESULT" is registered in onResume and
 * unregistered in onPause.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;

import cn.alrotra.gt.R;
import cn.alrotra.gt.data.PathConstants;
import cn.alrotra.gt.request.ImageTagger;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EditFavoritesWXActivity extends Activity  {
	
	private String imagePath;
	private Button sendToWxButton;
	/**
	 * Raw map whose keys and values returnResult casts to String, so any other type stored here
	 * throws ClassCastException when the result is built.
	 */
	Map extrasMap = new HashMap();
	private String replaceText;
	ProgressDialog progressDialog;
	ImageView mainImage;
	String templateId;
	String inputMax;
	String textHash;
	Button favButton;
	private Button backButton;
	/**
	 * Created on the first onResume and reused after that; it is registered only while the
	 * activity is resumed.
	 */
	private EditFavoritesWXResultReceiver resultReceiver;
	
	//按收藏文件是否存在切换收藏按钮背景
	static void refreshFavButton(EditFavoritesWXActivity activity) {
		// Builds directory + templateId_inputMax_textHash.jpg. It throws if any of the three fields
		// is null, because String.concat rejects null.
		String path = PathConstants.FAV_DIR.concat(activity.templateId).concat("_").concat(activity.inputMax).concat("_")
				.concat(activity.textHash).concat(".jpg");
		if (new File(path).exists()) {
			activity.favButton.setBackgroundResource(R.drawable.btn_fav_ed);
		} else {
			activity.favButton.setBackgroundResource(R.drawable.btn_fav);
		}
	}
	
	@Override
	//将图片标记后返回至要替换的对话中
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the replace flow (request code 1) with RESULT_OK re-tags. The new text hash is the
		// text's hash, so the favorite check then targets the tagged image.
		if(1==requestCode&&RESULT_OK==resultCode){
			replaceText = data.getStringExtra("repalceText");
			progressDialog.show();
			// Called after show, so the dialog window already exists and its default progress
			// content is replaced by the tage_dialog layout.
			progressDialog.getWindow().setContentView(R.layout.tage_dialog);
			textHash = String.valueOf(replaceText.hashCode());
			// Gets the template id parsed from the opened file's name, so the re-tagged image
			// keeps the same template.
			ImageTagger.blendWithTemplate(this,replaceText,templateId);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_favorites_wx);
        progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
        imagePath = getIntent().getStringExtra("imagePath");
        
        String[] splitedPath = imagePath.split("/");
        // Only the last path segment is parsed, e.g. "/a/b/12_8_97.jpg" gives "12_8_97.jpg".
        String fileName = splitedPath[splitedPath.length-1];
        // Name must be templateId_inputMax_textHash.ext, e.g. "12_8_97.jpg" gives "12", "8", "97".
        // Without a dot the fields stay null.
        if(fileName.contains(".")){
			templateId = fileName.split("_")[0];
			inputMax = fileName.split("_")[1];
			// The name needs at least two underscores, or the index access throws; the third part
			// up to its first dot becomes the hash, e.g. "97.jpg" gives "97".
			textHash = fileName.split("_")[2].substring(0,fileName.split("_")[2].indexOf("."));
		}
    	mainImage = (ImageView)findViewById(R.id.edit_main_image);
        // decodeFile returns null when the file cannot be decoded, and the image view then shows
        // nothing.
        Bitmap bm = BitmapFactory.decodeFile(imagePath);
		mainImage.setImageBitmap(bm);
		sendToWxButton = (Button) findViewById(R.id.edit_fav_send_to_wx);
		sendToWxButton.setOnClickListener(new EditFavoritesWXSendClickListener(this));
		//返回标记页面
		Button toReplaceBtn = (Button) findViewById(R.id.edit_btn_to_replace);
		toReplaceBtn.setOnClickListener(new EditFavoritesWXReplaceClickListener(this));
		
		favButton = (Button)findViewById(R.id.edit_btn_fav);
		favButton.setOnClickListener(new EditFavoritesWXFavClickListener(this));
		backButton = (Button)findViewById(R.id.btn_back_to_fav);
		backButton.setOnClickListener(new EditFavoritesWXBackClickListener(this));
	}
	
	/**
	 * 捕获back按键,返回收藏变更结果
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event, with repeat count 0, builds and returns the result.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			returnResult();
			return false;
		}
		// Repeated back events are consumed (true) with no action; every other key goes to the
		// default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	final void returnResult(){
		Intent i = new Intent();
		// FavoritesWXActivity.onActivityResult handles a result with this opt_type by treating the
		// other extras as path-to-state strings.
		i.putExtra("opt_type", "edit_fav");
		Bundle resultBundle = new Bundle();
		// putExtras merges this bundle into the intent, so a key "opt_type" in extrasMap would
		// replace the value set above.
		Iterator it = extrasMap.keySet().iterator();
		while (it.hasNext()) {
			String key = (String) it.next();
			resultBundle.putString(key, (String)extrasMap.get(key));
		}
		i.putExtras(resultBundle);
		// RESULT_OK is set even when extrasMap is empty; the caller then sees only opt_type.
		setResult(RESULT_OK,i);
		finish();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (resultReceiver != null) {
			// Matches the registration in onResume; each resume registers again, so each pause
			// must unregister.
			this.unregisterReceiver(resultReceiver);// 解除receiver
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		//receiver只创建一个
		if(resultReceiver==null){
			resultReceiver = new EditFavoritesWXResultReceiver(this);
		}
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("gt.action.RESULT");		
		this.registerReceiver(resultReceiver,intentFilter);
	}
}
