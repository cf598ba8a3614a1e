/*
 * Lets the user pick social platforms and share an image with text to each through ShareSDK.
 * onCreate reads the image, text and context extras, preselects the platform named in the intent
 * and fills the editor. The platform buttons toggle names in selectedPlatforms, first starting
 * authorization when a platform is not yet valid. The share button sends one share per selected
 * name with this activity as listener, and onComplete, onError and onCancel turn each callback
 * into a Message. handleMessage shows a toast, removes each platform that succeeded, and finishes
 * once the set is empty.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.alrotra.gt.R;
import cn.alrotra.gt.config.ShareUtil;
import cn.alrotra.gt.data.AppPreferences;
import cn.alrotra.gt.data.FileUtils;
import cn.alrotra.gt.data.StatReporter;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.tencent.qzone.QZone;

import com.tencent.stat.StatService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ShareWeiboActivity extends Activity implements Handler.Callback, View.OnClickListener, PlatformActionListener {
	
	private AppPreferences settings;

	/**
	 * Platform named by the caller; onCreate preselects it, and handleMessage derives the report
	 * mode from it whichever platform actually reported.
	 */
	private String platformName;
	private String imgPath;
	private String content;
	private String imageName;
	/**
	 * Atlas shares use title and url in place of the edited text and hide the QZone button.
	 */
	boolean isAtlas;
	
	/**
	 * q, temId and hid must all be non-null for a success to be reported through StatReporter.
	 */
	private String q;
	private String temId;
	private String hid;
	
	private String title;
	private String url;
    
	private Button shareButton;
	private Button closeButton;

    private Button sinaButton;
    private Button tencentButton;
    private Button renrenButton;
    private Button qzoneButton;
    private Button doubanButton;

    private Handler handler;
    
    EditText contentEditText;
	ProgressDialog progressDialog;
	
	private ImageView previewImage;
	
	/**
	 * When set, the editor is not focusable, no platform is preselected, and a share click hides
	 * the share tip.
	 */
	private boolean isShareKg;
	
	/**
	 * Keeps content as it was before the atlas branch in onCreate replaces it; Renren atlas shares
	 * send this as their text.
	 */
	private String shareText;
	
	/**
	 * Names of the platforms chosen for sharing; it drives the button artwork and the share loop,
	 * and the activity finishes when successes empty it.
	 */
	private Set selectedPlatforms = new HashSet();
	
	private PlatformActionListener authListener = new ShareResultListener(ShareWeiboActivity.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_share_to_weibo);
	    
	    ShareSDK.initSDK(ShareWeiboActivity.this);
	    settings = new AppPreferences(ShareWeiboActivity.this);
	    
	    // Callback payloads go through this handler so toasts and dialog calls run on the thread
	    // that created it, the UI thread running onCreate.
	    handler = new Handler(this);
	    
	    platformName = getIntent().getStringExtra("platformName");
	    
	    imgPath = getIntent().getStringExtra("imgPath");
	    content = getIntent().getStringExtra("content");
	    imageName = getIntent().getStringExtra("imageName");
	    
	    isAtlas = getIntent().getBooleanExtra("isAtlas", false);
	    title = getIntent().getStringExtra("title");
	    url = getIntent().getStringExtra("url");
	    
	    isShareKg = getIntent().getBooleanExtra("isShareKg", false);
	    
	    q = getIntent().getStringExtra("q");
	    temId = getIntent().getStringExtra("temId");
	    hid = getIntent().getStringExtra("hid");
	    
	    // Null or empty content falls back to the fixed hashtag text.
	    if (content == null || content.length() == 0) {
	    	content = "#图趣#";
	    }
	    
	    shareText = content;
	    
	    shareButton = (Button) findViewById(R.id.share_button);
	    shareButton.setOnClickListener(ShareWeiboActivity.this);
	    
	    closeButton = (Button) findViewById(R.id.close_button);
	    closeButton.setOnClickListener(ShareWeiboActivity.this);
	    
	    contentEditText = (EditText) findViewById(R.id.content_edit);
	    contentEditText.addTextChangedListener(new WeiboLengthLimitWatcher(ShareWeiboActivity.this));

	    previewImage = (ImageView) findViewById(R.id.preview_image);
	    
	    progressDialog = new ProgressDialog(ShareWeiboActivity.this);
	    
	    sinaButton = (Button) findViewById(R.id.share_sina_id);
	    sinaButton.setOnClickListener(ShareWeiboActivity.this);
	    
	    tencentButton = (Button) findViewById(R.id.share_tencent_id);
	    tencentButton.setOnClickListener(ShareWeiboActivity.this);
	    
	    renrenButton = (Button) findViewById(R.id.share_renren_id);
	    renrenButton.setOnClickListener(ShareWeiboActivity.this);
	    
	    qzoneButton = (Button) findViewById(R.id.share_qzone_id);
	    qzoneButton.setOnClickListener(ShareWeiboActivity.this);
	    
	    doubanButton = (Button) findViewById(R.id.share_douban_id);
	    doubanButton.setOnClickListener(ShareWeiboActivity.this);
	    
	    // Preselection needs a non-empty platformName with isShareKg unset; otherwise the editor
	    // stops taking focus.
	    if (platformName == null || platformName.length() == 0 || isShareKg) {
	    	contentEditText.setFocusable(false);
	    } else {
	    	setPlatformSelected(true, platformName);
	    }
	    
	    if (isAtlas) {
	    	qzoneButton.setVisibility(View.GONE);
	    	
	    	// Non-Renren atlas shares show the title followed by the url, e.g. title "A" and url
	    	// "/b" give "A/b"; both extras must be non-null here, since String.concat throws
	    	// NullPointerException on either.
	    	if (!"Renren".equals(platformName)) {
		    	content = title.concat(url);
	    	}
	    }
	    
	    previewImage.setImageBitmap(FileUtils.decodeSampledBitmap(imgPath, 90f, 90f));
	    contentEditText.setText(content);
	}
	
	/**
	 * Switches a platform button between its on and off artwork and adds or removes the name; an
	 * unknown name changes no button but still enters or leaves the set.
	 */
	final void setPlatformSelected(boolean flag, String platformName) {
		if (flag) {
			if ("SinaWeibo".equals(platformName)) {
		    	sinaButton.setBackgroundResource(R.drawable.icon_fx_xwb_on_btn);
		    } else if ("TencentWeibo".equals(platformName)) {
		    	tencentButton.setBackgroundResource(R.drawable.icon_fx_txwb_on_btn);
		    } else if ("Renren".equals(platformName)) {
		    	renrenButton.setBackgroundResource(R.drawable.icon_fx_rr_on_btn);
		    } else if ("QZone".equals(platformName)) {
		    	qzoneButton.setBackgroundResource(R.drawable.icon_fx_qzone_on_btn);
		    } else if ("Douban".equals(platformName)) {
		    	doubanButton.setBackgroundResource(R.drawable.icon_fx_db_on_btn);
		    }
			
			selectedPlatforms.add(platformName);
		} else {
			if ("SinaWeibo".equals(platformName)) {
		    	sinaButton.setBackgroundResource(R.drawable.icon_fx_xwb_off_btn);
		    } else if ("TencentWeibo".equals(platformName)) {
		    	tencentButton.setBackgroundResource(R.drawable.icon_fx_txwb_off_btn);
		    } else if ("Renren".equals(platformName)) {
		    	renrenButton.setBackgroundResource(R.drawable.icon_fx_rr_off_btn);
		    } else if ("QZone".equals(platformName)) {
		    	qzoneButton.setBackgroundResource(R.drawable.icon_fx_qzone_off_btn);
		    } else if ("Douban".equals(platformName)) {
		    	doubanButton.setBackgroundResource(R.drawable.icon_fx_db_off_btn);
		    }
			
			selectedPlatforms.remove(platformName);
		}
	}
	
	@Override
	public void onCancel(Platform platform, int action) {
		// arg1 codes shared with handleMessage are 1 success, 2 error and 3 cancel; arg2 carries
		// the action and obj the platform.
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		handler.sendMessage(msg);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		handler.sendMessage(msg);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		// getMessage may return null, which the check below treats as an ordinary error.
		String message = t.getMessage();
		// A QZone error carrying code 100031 is reported as a success
		if ("QZone".equals(platform.getName()) && message != null && message.indexOf("100031") > 0) {
			// indexOf must be above 0, so the code has to follow at least one character of the
			// message; at index 0 or when absent, the callback stays an error.
			msg.arg1 = 1;
		} else {
			msg.arg1 = 2;
		}
		msg.arg2 = action;
		msg.obj = platform;
		handler.sendMessage(msg);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Platform names map to display names for the toasts; an unlisted name leaves the display
		// name empty.
		Platform platform = (Platform) msg.obj;
		String text = "";
		if ("SinaWeibo".equals(platform.getName())) {
			text = "新浪微博";
		} else if ("TencentWeibo".equals(platform.getName())) {
			text = "腾讯微博";
		} else if ("Renren".equals(platform.getName())) {
			text = "人人网";
		} else if ("Douban".equals(platform.getName())) {
			text = "豆瓣网";
		} else if ("QZone".equals(platform.getName())) {
			text = "QQ空间";
		}
		
		switch (msg.arg1) {
			case 1: {
				// Removing each platform that succeeded lets the empty-set test below finish the
				// activity only after every selected platform has succeeded; an error or cancel
				// only hides the dialog and keeps the activity and its selection.
				selectedPlatforms.remove(platform.getName());
				
				Toast.makeText(ShareWeiboActivity.this, "分享到" + text + "成功！", Toast.LENGTH_SHORT).show();
				
				if (q != null && temId != null && hid != null) {
					// Modes "3" to "7" follow the intent's platformName; when that is absent or
					// unlisted, mode stays empty.
					String mode = "";
					if ("SinaWeibo".equals(platformName)) {
						mode = "3";
					} else if ("TencentWeibo".equals(platformName)) {
						mode = "4";
					} else if ("Renren".equals(platformName)) {
						mode = "5";
					} else if ("Douban".equals(platformName)) {
						mode = "6";
					} else if ("QZone".equals(platformName)) {
						mode = "7";
					}
					StatReporter.reportTagDetail(ShareWeiboActivity.this, q, temId, hid, mode);
				}
				
				if (selectedPlatforms.size() <= 0) {
					progressDialog.cancel();
					finish();
				}
				break;
			}
			case 2: {
				if (progressDialog.isShowing() && ShareWeiboActivity.this != null && !ShareWeiboActivity.this.isFinishing()) {
					progressDialog.cancel();
				}
				Toast.makeText(ShareWeiboActivity.this, "分享到" + text + "失败！", Toast.LENGTH_SHORT).show();
				break;
			}
			case 3: {
				if (progressDialog.isShowing() && ShareWeiboActivity.this != null && !ShareWeiboActivity.this.isFinishing()) {
					progressDialog.cancel();
				}
				Toast.makeText(ShareWeiboActivity.this, "取消分享到" + text, Toast.LENGTH_SHORT).show();
				break;
			}
		}
		// Returning false lets the Handler run its own handleMessage as well.
		return false;
	}

	@Override
	public void onClick(View v) {
		// The SDK is initialised again on every click before any platform lookup.
		ShareSDK.initSDK(ShareWeiboActivity.this);
         
		switch (v.getId()) {
			case R.id.share_button: {
				// With nothing selected, only a prompt shows and no dialog opens.
				if (selectedPlatforms.size() <= 0) {
					Toast.makeText(ShareWeiboActivity.this, "请选择要分享到的微博！", Toast.LENGTH_SHORT).show();
				} else {
					progressDialog.show();
		        	
		        	// The custom layout is set after show() and replaces the dialog's default
		        	// content.
		        	progressDialog.getWindow().setContentView(R.layout.custom_progress_dialog);
		        	
		        	if (imageName != null && imageName.length() > 0) {
		            	ShareUtil.cacheImage(imgPath, imageName);
		            }
		        	
		        	Iterator iter = selectedPlatforms.iterator();
		        	// Taken before the loop; in this branch it is at least 1, so the tip below is
		        	// hidden whenever isShareKg is set.
		        	int size = selectedPlatforms.size();
		        	
		        	// Callbacks reach handleMessage through the handler on this same UI thread, so
		        	// their removals cannot run while this loop iterates.
		        	while (iter.hasNext()) {
		                String platformName = (String) iter.next();
		                Platform platform = ShareSDK.getPlatform(ShareWeiboActivity.this, platformName);
		                
		                if ("Renren".equals(platformName)) {
		                	if (platform == null) {
		    	                Toast.makeText(ShareWeiboActivity.this, R.string.not_support, Toast.LENGTH_SHORT).show();
		    	    		} else {
		    	    			// Renren.ShareParams
		    	    			Renren.ShareParams sp = new Renren.ShareParams();
		    	    			
		    	    			// Atlas Renren shares use the title, the text from before the
		    	    			// override and the url; otherwise a fixed title and text go out
		    	    			// with the edited text as the comment.
		    	    			if (isAtlas) {
		    	    				sp.title = title;
		    	    				sp.text = shareText;
		    	            		sp.titleUrl = url;
		    	            		sp.comment = title;
		    	    			} else {
		    	    				sp.title = "来自图趣";
			    	    			sp.text = "hello";
		    	            		sp.titleUrl = "http://app.tuqu.example";
		    	            		sp.comment = contentEditText.getText().toString();
		    	    			}
		    	    			
		    	    			sp.imagePath = imgPath;
		    	    			
		    	    			platform.setPlatformActionListener(this);
		    	    			platform.share(sp);
		    	    			
		    	                // Share counters rise when a share is sent, before its outcome is
		    	                // known.
		    	                settings.incShareRenrenCount();
		    	    		}
		                } else if ("QZone".equals(platformName)) {
		                	if (platform == null) {
		    	                Toast.makeText(ShareWeiboActivity.this, R.string.not_support, Toast.LENGTH_SHORT).show();
		    	    		} else {
		    	    			// QZone.ShareParams
		    	    			QZone.ShareParams sp = new QZone.ShareParams();
		    	    			
		    	    			// QZone always sends a fixed title and text with the edited text
		    	    			// as the comment, atlas or not.
		    	    			sp.title = "来自图趣";
		    	    			sp.text = "来自图趣";
		    	        		sp.titleUrl = "http://app.tuqu.example";
		    	        		sp.comment = contentEditText.getText().toString();
		    	    			
		    	    			sp.imagePath = imgPath;
		    	    			
		    	    			platform.setPlatformActionListener(this);
		    	    			platform.share(sp);
		    	    			
		    	    			settings.incShareBlankCount();
		    	    		}
		                } else {
		                	if (platform == null) {
		    	                Toast.makeText(ShareWeiboActivity.this, R.string.not_support, Toast.LENGTH_SHORT).show();
		    	    		} else {
		    	    			// ShareParams
		    	    			Platform.ShareParams shareParams = new Platform.ShareParams();
		    	    			shareParams.imagePath = imgPath;
		    	    			
		    	    			// Other platforms get a single text: title plus url for atlas
		    	    			// shares, ignoring any edits, otherwise the edited text.
		    	    			if (isAtlas) {
		    	    				shareParams.text = title.concat(url);
		    	    			} else {
		    	    				String text = contentEditText.getText().toString();
		    	    				shareParams.text = text;
		    	    			}
		    	    			
		    	    			platform.setPlatformActionListener(this);
		    	    			platform.share(shareParams);
		    	    			
		    	    			// Counted by the platform's own name; a name other than these
		    	    			// three is shared but counts nothing.
		    	    			if ("SinaWeibo".equals(platform.getName())) {
			    	    			settings.incShareSinaCount();
			    	    		} else if ("TencentWeibo".equals(platform.getName())) {
			    	    			settings.incShareTencentWeiboCount();
			    	    		} else if ("Douban".equals(platform.getName())) {
			    	                settings.incShareDoubanCount();
			    	            }
		    	    		}
		                }
		            }
		            
		            if (size > 0 && isShareKg) {
		            	settings.hideShareKgTip();
		            }
				}
	            break;
			}
			case R.id.share_sina_id: {
				// Each platform button toggles: a selected name is deselected, and an unselected
				// one is selected at once only when isValid reports true; otherwise authorization
				// starts with authListener and this click selects nothing.
				if (selectedPlatforms.contains("SinaWeibo")) {
					setPlatformSelected(false, "SinaWeibo");
				} else {
					Platform pf = ShareSDK.getPlatform(ShareWeiboActivity.this, "SinaWeibo");
					if (pf.isValid()) {
						setPlatformSelected(true, "SinaWeibo");
					} else {
						pf.setPlatformActionListener(authListener);
						pf.authorize();
					}
				}
				break;
			}
			case R.id.share_tencent_id: {
				if (selectedPlatforms.contains("TencentWeibo")) {
					setPlatformSelected(false, "TencentWeibo");
				} else {
					Platform pf = ShareSDK.getPlatform(ShareWeiboActivity.this, "TencentWeibo");
					if (pf.isValid()) {
						setPlatformSelected(true, "TencentWeibo");
					} else {
						pf.setPlatformActionListener(authListener);
						pf.authorize();
					}
				}
				break;
			}
			case R.id.share_renren_id: {
				if (selectedPlatforms.contains("Renren")) {
					setPlatformSelected(false, "Renren");
				} else {
					Platform pf = ShareSDK.getPlatform(ShareWeiboActivity.this, "Renren");
					if (pf.isValid()) {
						setPlatformSelected(true, "Renren");
					} else {
						pf.setPlatformActionListener(authListener);
						pf.authorize();
					}
				}
				break;
			}
			case R.id.share_qzone_id: {
				if (selectedPlatforms.contains("QZone")) {
					setPlatformSelected(false, "QZone");
				} else {
					Platform pf = ShareSDK.getPlatform(ShareWeiboActivity.this, "QZone");
					if (pf.isValid()) {
						setPlatformSelected(true, "QZone");
					} else {
						pf.setPlatformActionListener(authListener);
						pf.authorize();
					}
				}
				break;
			}
			case R.id.share_douban_id: {
				if (selectedPlatforms.contains("Douban")) {
					setPlatformSelected(false, "Douban");
				} else {
					Platform pf = ShareSDK.getPlatform(ShareWeiboActivity.this, "Douban");
					if (pf.isValid()) {
						setPlatformSelected(true, "Douban");
					} else {
						pf.setPlatformActionListener(authListener);
						pf.authorize();
					}
				}
				break;
			}
			// Close finishes without cancelling shares already sent.
			case R.id.close_button: {
				finish();
				break;
			}
			default:
				break;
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
