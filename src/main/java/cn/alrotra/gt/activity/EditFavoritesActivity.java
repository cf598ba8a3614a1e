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

/**
 * Screen for one favorite image. The file name in "imagePath" gives the template id, input max
 * and text hash that name the favorite file.
 */
public class EditFavoritesActivity extends Activity  {
	
	private String imagePath;
	private Button sendToWxButton;
	Map extrasMap = new HashMap();
	private String replaceText;
	ProgressDialog progressDialog;
	ImageView mainImage;
	String templateId;
	String inputMax;
	String textHash;
	Button favButton;
	private Button backButton;
	private EditFavoritesResultReceiver resultReceiver;
	
	//按收藏文件是否存在切换收藏按钮背景
	static void refreshFavButton(EditFavoritesActivity activity) {
		// Path is directory + templateId_inputMax_textHash.jpg, e.g. "12", "8", "97" gives "12_8_97.jpg".
		// All three fields must be non-null, since String.concat throws on null.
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
		// Request code 1 is the replace flow. The text hash is recomputed from the returned text, so
		// later favorite checks look at the newly tagged image.
		if(1==requestCode&&RESULT_OK==resultCode){
			replaceText = data.getStringExtra("repalceText");
			progressDialog.show();
			// Content is set after show(), so the dialog's own layout, applied while it is shown,
			// does not overwrite it.
			progressDialog.getWindow().setContentView(R.layout.tage_dialog);
			// hashCode can be negative, so the hash may start with a minus sign.
			textHash = String.valueOf(replaceText.hashCode());
			ImageTagger.blendWithTemplate(this,replaceText,templateId);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_favorites);
        progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
        imagePath = getIntent().getStringExtra("imagePath");
        
        String[] splitedPath = imagePath.split("/");
        String fileName = splitedPath[splitedPath.length-1];
        // Expected name is templateId_inputMax_textHash.ext, e.g. "12_8_97.jpg" gives "12", "8",
        // "97". A name without a dot leaves all three null.
        if(fileName.contains(".")){
			templateId = fileName.split("_")[0];
			inputMax = fileName.split("_")[1];
			textHash = fileName.split("_")[2].substring(0,fileName.split("_")[2].indexOf("."));
		}
    	mainImage = (ImageView)findViewById(R.id.edit_main_image);
        Bitmap bm = BitmapFactory.decodeFile(imagePath);
		mainImage.setImageBitmap(bm);
		sendToWxButton = (Button) findViewById(R.id.edit_fav_send_to_wx);
        final com.tencent.mm.sdk.openapi.IWXAPI wxApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(this);
		wxApi.registerApp("YOUR_WX_APP_ID");
		sendToWxButton.setOnClickListener(new EditFavoritesSendToWxClickListener(this,wxApi));
		//返回标记页面
		Button toReplaceBtn = (Button) findViewById(R.id.edit_btn_to_replace);
		toReplaceBtn.setOnClickListener(new EditFavoritesReplaceClickListener(this));
		
		favButton = (Button)findViewById(R.id.edit_btn_fav);
		favButton.setOnClickListener(new EditFavoritesFavClickListener(this));
		backButton = (Button)findViewById(R.id.btn_back_to_fav);
		backButton.setOnClickListener(new EditFavoritesBackClickListener(this));
	}
	
	/**
	 * 捕获back按键,返回收藏变更结果
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key counts, so returnResult and finish() run once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			returnResult();
			return false;
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	/**
	 * extrasMap values must be Strings. Each entry goes back as a string extra under the same key.
	 */
	final void returnResult(){
		Intent returnIntent = new Intent();
		Bundle resultBundle = new Bundle();
		Iterator it = extrasMap.keySet().iterator();
		while (it.hasNext()) {
			String key = (String) it.next();
			resultBundle.putString(key, (String)extrasMap.get(key));
		}
		returnIntent.putExtras(resultBundle);
		setResult(RESULT_OK, returnIntent);
		finish();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with onResume: registered on every resume, unregistered on every pause.
		if (resultReceiver != null) {
			this.unregisterReceiver(resultReceiver);// 解除receiver
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		//receiver只创建一个
		if(resultReceiver==null){
			resultReceiver = new EditFavoritesResultReceiver(this);
		}
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("gt.action.RESULT");		
		this.registerReceiver(resultReceiver,intentFilter);
	}
}
