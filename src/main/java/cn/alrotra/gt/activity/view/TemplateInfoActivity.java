/*
 * Runs the template detail screen. readIntentExtras fills the template fields from the launching
 * intent, initViews inflates template_info and wires the buttons, and showExtContent fills the
 * optional text block from JSON. Button taps go through onClick, which blocks every action while
 * busy is true. Replacing and clearing text restart a ContentLoadTask with the new text, and
 * results from the replace-text and beautify screens return through onActivityResult under request
 * codes 10 and 11. Leaving by the back key or a swipe goes through finishWithResult, which passes
 * extras back only when the screen was opened from favourites.
 */
package cn.alrotra.gt.activity.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.DealMainActivity;
import cn.alrotra.gt.activity.DialogShareKGActivity;
import cn.alrotra.gt.activity.ReplaceTextActivity;
import cn.alrotra.gt.config.ShareUtil;
import cn.alrotra.gt.data.AppPreferences;
import cn.alrotra.gt.data.FileUtils;
import cn.alrotra.gt.data.ResourcePaths;
import cn.alrotra.gt.data.StatReporter;

import com.sina.weibo.sdk.api.BaseRequest;
import com.sina.weibo.sdk.api.IWeiboHandler;
import com.tencent.stat.StatService;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Template detail screen: shows the preview image and offers replace text, clear, beautify,
 * favourite, save to gallery and share. When extFlag is 1 it also lists a title, body, link and
 * atlas items. The hooks onFavoriteClick, onStarClick, showResultPath and getSharePath are empty
 * here.
 */
public class TemplateInfoActivity extends Activity implements View.OnClickListener,IWeiboHandler.Request{
	/**
	 * Current template text, taken from the intent by readIntentExtras; the replace-text button
	 * forwards it only when it differs from the intent's original text.
	 */
	public  String text;
	/**
	 * Must hold String keys and String values, because finishWithResult casts both when it copies
	 * them into the result bundle.
	 */
	public Map extras = new HashMap();
	boolean fromFav = false; //是否是从收藏中进来
	/**
	 * While this is true, onClick and every ShareClickListener only show a loading toast.
	 */
	boolean busy = false;
	/**
	 * Path of the rendered image, from the image_path extra; favourite, star, save, beautify and
	 * share all require it to be non-empty and to name an existing file.
	 */
	public String imagePath;
	/**
	 * Passed on to DealMainActivity and to the tag-detail report sent when sharing.
	 */
	public int hid;
	/**
	 * Set on the first successful star click and never cleared here, so later clicks only
	 * show star_tip.
	 */
	private boolean starred = false; 
	public boolean sendAsEmoji = false; // GIF：分享到微信时作为表情发送

	private LinearLayout shareContainer;
	public   ProgressBar progressBar;
	public   ImageView  previewImage;
	public   WebView    webView;
	public   Button     replaceTextButton,clearButton,dealButton;
	LinearLayout textContainer;
	TextView titleView,contentView,urlTitleView,urlLinkView;
	LinearLayout atlasTitleLayout,atlasContainer;
	
	private Button  shareButton;
	
	public   Button   favoriteButton,starButton;
	private  Button   saveButton;
	public   RelativeLayout rootLayout;
	public   LinearLayout contentLayout;

	int displayWidth;
	int displayHeight;

	// 图片相关信息
	public int templateId;	
	/**
	 * When this is zero, or templateId is zero, the replace-text button does nothing.
	 */
	public int inputMax;
	public int extFlag;// =1时,显示扩展的标题、正文、链接和图集
	/**
	 * Starts from the intent's text_hash_code, but readIntentExtras overwrites it with
	 * text.hashCode() whenever text is non-empty.
	 */
	public int textHashCode;

	/**
	 * Copy target that both share paths fill from imagePath before handing the image on.
	 */
	public String tempPath;

	ActionPopupWindow copyPopup;
	// 长按正文时的触摸位置（屏幕坐标 x、y）
	int touchX, touchY;


	/**
	 * Created in initViews and passed to ShareDialog.buildShareItems to build the share icons.
	 */
	AppPreferences store;
	com.tencent.mm.sdk.openapi.IWXAPI wxApi;
	private static String appId="YOUR_WECHAT_APP_ID";

	
	private TemplateInfoLinearLayout touchLayout;

	/**
	 * Sets the content view and assigns every view field; showExtContent, onActivityResult and
	 * updateFavoriteButtonIcon all dereference these fields, so this must run before them.
	 */
	public final void initViews() {
		setContentView(R.layout.template_info);		
		store = new AppPreferences(this);
		wxApi=com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(this);
		wxApi.registerApp(appId);
		
		findViewById(R.id.back_button).setOnClickListener(
				new TemplateInfoClickListener(this)
				);   

		// The root layout needs the activity so that a rightward swipe can call finishWithResult.
		touchLayout=(TemplateInfoLinearLayout)findViewById(R.id.layout_template_info);
		touchLayout.setActivity(this);
		
		favoriteButton=(Button)findViewById(R.id.go_button);
		favoriteButton.setOnClickListener(this);
		starButton=(Button)findViewById(R.id.cart_button);
		starButton.setOnClickListener(this);
		saveButton=(Button)findViewById(R.id.save_gallery_button);
		saveButton.setOnClickListener(this);

		rootLayout = (RelativeLayout)findViewById(R.id.template_info_start_page);
		contentLayout = (LinearLayout)findViewById(R.id.template_info_detail);

		progressBar= (ProgressBar)findViewById(R.id.template_info_progress_bar);
		progressBar.setVisibility(View.VISIBLE);
		previewImage=(ImageView)findViewById(R.id.preview_image);	
		webView=(WebView)findViewById(R.id.web_view);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);

		WebSettings webSettings = webView.getSettings();
		// The preview page bypasses the cache on every load and is allowed to read local files.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setAllowFileAccess(true);

		// TouchBlockListener consumes every touch, so the web view neither scrolls nor reacts to
		// taps.
		webView.setOnTouchListener(new TouchBlockListener(this));

		replaceTextButton=(Button)findViewById(R.id.replace_text_button);
		replaceTextButton.setOnClickListener(this);
		clearButton=(Button)findViewById(R.id.clear_button);
		clearButton.setOnClickListener(this);
		dealButton=(Button)findViewById(R.id.deal_button);
		dealButton.setOnClickListener(this);
		textContainer=(LinearLayout)findViewById(R.id.template_info_layout_preview_text);
		titleView=(TextView)findViewById(R.id.tv_title);
		contentView=(TextView)findViewById(R.id.tv_content);
		urlTitleView=(TextView)findViewById(R.id.tv_url_title);
		urlLinkView=(TextView)findViewById(R.id.tv_url_link);
		atlasTitleLayout = (LinearLayout)findViewById(R.id.tv_atlas_title_layout);
		atlasContainer=(LinearLayout)findViewById(R.id.tv_atlas_container);

	

		shareContainer = (LinearLayout)findViewById(R.id.template_info_share_container);
		// The loop below reads keys 0 to size()-1 with get(i), so buildShareItems must key its
		// items by consecutive indices starting at 0.
		SparseArray medias = ShareDialog.buildShareItems(store);
		//为容器加载按钮
		ShareItem element;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity =  Gravity.CENTER_VERTICAL;
		layoutParams.leftMargin = 15;
		layoutParams.topMargin =  15;
		layoutParams.bottomMargin = 15;
	    layoutParams.rightMargin = 0;
		int count = 0;
		for(int i=0;i<medias.size();i++){
			element = (ShareItem)medias.get(i);
			View imageButton =getLayoutInflater().inflate(R.layout.share_image_button, null);
			imageButton.setBackgroundResource(element.iconResId);
			// Each button's view id is its icon resource id, so two items with the same icon would
			// share an id.
			imageButton.setId(element.iconResId);
			// Each icon gets its own ShareClickListener, which carries that icon's item.
			imageButton.setOnClickListener(new ShareClickListener(this, element));
			if(count == medias.size()-1){
	    		layoutParams.rightMargin = 15;
	    	}
			shareContainer.addView(imageButton);
			count++;
		}
		
		shareButton = (Button)findViewById(R.id.share_button);
		shareButton.setOnClickListener(this);
		// The share button appears only when ShareUtil.captureMode or pickMode is set, and the
		// divider is hidden then.
		if(ShareUtil.captureMode || ShareUtil.pickMode){
			shareButton.setVisibility(View.VISIBLE);
			findViewById(R.id.share_divider).setVisibility(View.GONE);
		}


	}

	// 显示扩展内容：标题、正文、链接和图集
	void showExtContent(String json){
		// Does nothing unless extFlag is 1; in that case the body text also tracks touch positions
		// and responds to long presses.
		if(1 == extFlag){
			contentView.setOnTouchListener(new TouchPositionListener(this));
			contentView.setOnLongClickListener(new LongClickListener(this));
			// Any JSON error, including one raised while reading an atlas item, ends the whole
			// method silently and leaves the views already filled as they are.
			try{
				JSONObject object = new JSONObject(json);
				String contentTitle = object.optString("contentTitle", "");
				if(contentTitle != null && contentTitle.length() > 0){
					titleView.setText(contentTitle);
					titleView.setVisibility(View.VISIBLE);
					// Each non-empty field shows both its own view and the shared text container,
					// so the container stays hidden only when all four text fields are empty.
					textContainer.setVisibility(View.VISIBLE);
				}
				String extContent = object.optString("extContent", "");
				if(extContent != null && extContent.length() > 0){
					contentView.setText(extContent);
					contentView.setVisibility(View.VISIBLE);
					textContainer.setVisibility(View.VISIBLE);
				}
				String urlTitle = object.optString("urlTitle", "");
				if(urlTitle != null && urlTitle.length() > 0){
					urlTitleView.setText(urlTitle);
					urlTitleView.setVisibility(View.VISIBLE);
					textContainer.setVisibility(View.VISIBLE);
				}
				String extUrl = object.optString("extUrl", "");
				if(extUrl != null && extUrl.length() > 0 && !extUrl.startsWith("http://") && !extUrl.startsWith("https://")){
					extUrl = "http://" + extUrl;
				}
				if(extUrl != null && extUrl.length() > 0){
					// The link is shown underlined through an HTML u tag, and a tap opens the
					// parsed Uri through BrowserLaunchListener.
					urlLinkView.setText(Html.fromHtml("<u>" + extUrl + "</u>"));
					Uri uri = Uri.parse(extUrl);
					urlLinkView.setOnClickListener(new BrowserLaunchListener(this, uri));
					urlLinkView.setVisibility(View.VISIBLE);
					textContainer.setVisibility(View.VISIBLE);
				}
				// If there is no ext_atlas array, the method ends after the text fields have been
				// shown.
				JSONArray atlas = object.optJSONArray("ext_atlas");
				if(atlas == null){
					return;
				}
				for(int i=0;i<atlas.length();i++){
					JSONObject item = atlas.getJSONObject(i);
					String title = item.optString("title", null);
					String url = item.optString("url", null);
					String imageUrl = item.optString("image", null);
					String previewUrl = item.optString("preview_image", null);
					// An item that lacks any of the four keys is skipped, because optString
					// returns the null fallback for absent keys.
					if(title == null || url == null || imageUrl == null || previewUrl == null){
						continue;
					}
					// Each image is downloaded into the big or small cache path unless it is
					// already there, and a failed download skips the item. An exception from
					// either step is swallowed, and the item is still listed.
					try{
						String imageFile = ResourcePaths.bigPathFor(FileUtils.getFileName(imageUrl));
						if(!new File(imageFile).exists() && !FileUtils.downloadFile(imageUrl, imageFile, null)){
							continue;
						}
						String previewFile = ResourcePaths.smallPathFor(FileUtils.getFileName(previewUrl));
						if(!new File(previewFile).exists() && !FileUtils.downloadFile(previewUrl, previewFile, null)){
							continue;
						}
					}catch(Exception e){
					}
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.topMargin = 15;
					TextView atlasView = new TextView(this);
					atlasView.setText(Html.fromHtml("<u>" + title + "</u>"));
					atlasView.setTextSize(14.0F);
					atlasView.setTextColor(getResources().getColor(R.color.atlas_link_text));
					atlasView.setLayoutParams(params);
					atlasView.setBackgroundResource(R.drawable.atlas_item_background);
					// The whole JSON item is the tag, and WebPageClickListener receives it
					// through the view.
					atlasView.setTag(item);
					atlasView.setOnClickListener(new WebPageClickListener(this));
					atlasContainer.addView(atlasView);
					// The atlas heading appears only after at least one item has been added.
					atlasTitleLayout.setVisibility(View.VISIBLE);
				}
			}catch(Exception e){
			}
		}
	}

	
	public String getDescription(){
		return "";
	}

	public String getSubtitle(){
		return "";
	}
    String cachedText;
	public void onTextChanged(String contentText){
		
	}

	public String getExtraText(String key) {
		return "";
	}

	public void onExtraChanged(String key,String value) {
	}
	
	public final void readIntentExtras() {
		imagePath=getIntent().getStringExtra("image_path");
		templateId=getIntent().getIntExtra("tem_id", 0);
		hid=getIntent().getIntExtra("hid", 0);
		inputMax=getIntent().getIntExtra("input_max", 0);
		extFlag=getIntent().getIntExtra("ext_flag", 0);
		textHashCode=getIntent().getIntExtra("text_hash_code", 0);
		text=getIntent().getStringExtra("text");
		// A non-empty text replaces the supplied text_hash_code with its own hashCode.
		if(text!=null&&text.length()>0){
			textHashCode=text.hashCode();
		}
		fromFav = getIntent().getBooleanExtra("is_from_fav", false);
	}

	/**
	 * Shows the selected icon when a file exists at ResourcePaths.packagePath(getSharePath());
	 * getSharePath returns an empty string in this class.
	 */
	public final void updateFavoriteButtonIcon(){
		File file=new File(ResourcePaths.packagePath(getSharePath()));
		if(file.exists()){
			favoriteButton.setBackgroundResource(R.drawable.image_save_selected);
		}else{
			favoriteButton.setBackgroundResource(R.drawable.image_save);
		}
	}

	public void onPageStart(){

	}
	
	/**
	 * Only a launch from favourites sets RESULT_OK here, with each extras entry copied into the
	 * result bundle; otherwise the screen finishes without setting a result here.
	 */
	public final void finishWithResult(){
		if(fromFav){
			Intent result = new Intent();
			Bundle bundle = new Bundle();
			Iterator it = extras.keySet().iterator();
			String key = null;
			while(it.hasNext()){
				key = (String)it.next();
				bundle.putString(key, (String)extras.get(key));
			}
			result.putExtras(bundle);
			setResult(Activity.RESULT_OK, result);
		}
		finish();
	}
	

	/**
	 * Only RESULT_OK is handled; any other result code, and any request code other than 9, 10 or
	 * 11, is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){  
		switch(resultCode){
		case Activity.RESULT_OK:
			switch(requestCode){
			// Request 9 also finishes this screen, passing is_send=true back when it was opened
			// from favourites, which is the same outcome as the share button.
			case 9:
				if(fromFav){
					Intent result = new Intent();
					result.putExtra("is_send", true);
					setResult(Activity.RESULT_OK, result);
				} else {
					setResult(Activity.RESULT_OK);
				}
				finish();
				break;
			// Replace-text result: data must be non-null and carry the new text under the key read
			// below. Progress restarts at 0, and ContentLoadTask reloads with that text as its
			// only argument.
			case 10:
				//处理文字替换后的返回数据
				String replacedText=data.getStringExtra("repalceText");
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(0);
				new ContentLoadTask(this).execute(new String[]{ replacedText });
				break;  
			case 11:
				//处理美化中心处理完成后的返回信息
				replaceTextButton.setClickable(false);
				// After beautifying, replace text and clear stop working on this screen: they are
				// made unclickable, their listeners are removed and inactive icons are shown.
				replaceTextButton.setOnClickListener(null);
				replaceTextButton.setBackgroundResource(R.drawable.replace_text_inactive);
				clearButton.setClickable(false);
				clearButton.setOnClickListener(null);
				clearButton.setBackgroundResource(R.drawable.clear_button_inactive);
				showResultPath(data.getStringExtra("result_path"));
				break;
			}
			break;
		}
	}

	public void showResultPath(String resultPath){
		
	}

	@Override
	public void onClick(View v) {
		// This busy check applies to every button routed through this method.
		if(busy){
			Toast.makeText(this, "图片正在加载中，请稍候...", Toast.LENGTH_SHORT).show();
		}
		else{
			switch(v.getId()){
			case R.id.go_button:
				// Favourite, star, save, beautify and share each repeat this check on imagePath
				// before acting.
				if (imagePath != null && imagePath.length() > 0 && new File(imagePath).exists()) { 
					//收藏按钮
					onFavoriteClick();
				} else {
					Toast.makeText(getApplicationContext(), "图片读取错误", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.cart_button:
				if (imagePath != null && imagePath.length() > 0 && new File(imagePath).exists()) { 
					// 赞按钮
					if(starred){
						Toast.makeText(this, R.string.star_tip, Toast.LENGTH_SHORT).show();
					}else{
						starred = true;
						onStarClick();
						starButton.setBackgroundResource(R.drawable.atlas_star_star_after);
					}
				} else {
					Toast.makeText(getApplicationContext(), "图片读取错误", Toast.LENGTH_SHORT).show();
				}
				break;
				
			case R.id.save_gallery_button:
				if (imagePath != null && imagePath.length() > 0 && new File(imagePath).exists()) { 
					ShareUtil.saveImageToGallery(this,imagePath);
					Toast.makeText(this, R.string.saved_in_gallery,Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(), "图片读取错误", Toast.LENGTH_SHORT).show();
				}
				break;
				
			// Opens ReplaceTextActivity only when both templateId and inputMax are non-zero;
			// otherwise the tap does nothing. The result returns under request code 10.
			case R.id.replace_text_button:
				//替换文字按钮
				if(templateId!=0&&inputMax!=0){
					Intent intent=new Intent();
					intent.setClass(TemplateInfoActivity.this, ReplaceTextActivity.class);
					intent.putExtra("inputMax", inputMax);
					// The current text is forwarded only when it has changed from the intent's
					// original text.
					if(text!=null&&text.length()>0&&!text.equals(getIntent().getStringExtra("text"))){
						intent.putExtra("text", text);
					}
					startActivityForResult(intent, 10);
					StatService.trackCustomEvent(this, "template_info_word_replace_300");
				}
				break;
			case R.id.clear_button:
				//清空按钮
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(0);
				// Clearing reloads the content with an empty string as the text.
				new ContentLoadTask(this).execute(new String[]{""});
				StatService.trackCustomEvent(this, "template_info_word_clear_300");
				break;
			case R.id.deal_button:
				//美化按钮
				String temp = ResourcePaths.timestampJpgPath();
			
				// The beautify screen works on a copy at a new timestamped path, and its result
				// returns under request code 11.
				if (imagePath != null && imagePath.length() > 0 && new File(imagePath).exists()) { 
					FileUtils.copyFile(temp, imagePath); 
					Intent intent=new Intent(this,DealMainActivity.class);
					intent.putExtra("image_path", temp);
					intent.putExtra("temId", templateId);
					intent.putExtra("hid", hid);
					intent.putExtra("is_from_tempate_info", true);
					startActivityForResult(intent, 11);
					StatService.trackCustomEvent(this, "template_info_word_deal_300");
				} 
				else {
					Toast.makeText(getApplicationContext(), "图片读取错误", Toast.LENGTH_SHORT).show();
				}
				break;
				
			case R.id.share_button:
				// As in ShareClickListener, the rating prompt can replace the share entirely.
				if(ShareUtil.shouldPromptRating(this)){

					Intent intent=new Intent(this,DialogShareKGActivity.class);
					startActivity(intent);
					break;
					
				}
				
				// The button is disabled during the share and re-enabled on the storage and
				// missing-file returns and after the hand-off.
				v.setClickable(false);
				
				tempPath = ResourcePaths.timestampFile();
				if(tempPath == null || tempPath.length()==0){
					Toast.makeText(getApplicationContext(), "存储卡已拔出，图片读取错误!", Toast.LENGTH_SHORT).show();
					v.setClickable(true);
					return;
				}
				if (imagePath != null && imagePath.length() > 0) {
					if(!new File(imagePath).exists()){
						Toast.makeText(getApplicationContext(), "图片读取错误", Toast.LENGTH_SHORT).show();
						v.setClickable(true);
						return;
					}
					
					FileUtils.copyFile(tempPath,imagePath);
					// Returns the copied file's Uri to the calling app through ShareUtil, together
					// with getSharePath().
					ShareUtil.returnShareToGetContent(Uri.fromFile(new File(tempPath)),getSharePath());
					v.setClickable(true);
					StatReporter.reportTagDetail(this, this.text+"##"+ShareUtil.callerName, String.valueOf(templateId), String.valueOf(hid), "0");
					StatService.trackCustomEvent(this, "template_info_share_count_300");	
					// Order matters: the shared flag and the result are set, finish() is
					// requested, and only then is ShareUtil's previous state restored.
					ShareUtil.sharedToCaller = true;
					
					if(fromFav){
						Intent result = new Intent();
						result.putExtra("is_send", true);
						setResult(Activity.RESULT_OK, result);
					} else {
						setResult(Activity.RESULT_OK);
					}
					finish();
					ShareUtil.restorePreviousState();		
				} else {
					Toast.makeText(getApplicationContext(), "图片读取错误", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}

	}

	public void onFavoriteClick(){
		
	}
	public void onStarClick(){
		
	}

	public String getSharePath(){
		return "";
	}
	/**
	 * Receives the shareName from each ShareClickListener after that listener has copied the
	 * image.
	 */
	ShareSelectionListener shareListener = new TemplateShareListener(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first key-down of a back press calls finishWithResult, and repeats from a
			// held key are skipped; the event still goes to the superclass.
			if (event.getRepeatCount() == 0) {
				finishWithResult();
			}
			break;
		}

		return super.onKeyDown(keyCode, event);
	} 

	@Override
	public void onRequest(BaseRequest arg0) {
		
	}

	public Handler handler = new ProgressHandler(this);

}
