/*
 * Runs the app's main screen. The user's text goes to ImageTagger for blending, and each result
 * comes back as a "gt.action.RESULT" broadcast that puts the image on the current ViewPager page
 * and adds a blank page after it, up to ten pages. Per-page state lives in pageDataMap, keyed by
 * the page index as a string, which ties together blending, favorites, replace-text, sharing and
 * returning an image to a GET_CONTENT caller. onStart builds the update and download dialog
 * builders, onResume registers the three broadcast receivers that use them, and onPause
 * unregisters those receivers. All helper classes are static and reach the screen's fields through
 * a stored IndexActivity reference.
 */
package cn.alrotra.gt;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.alrotra.gt.activity.FavoritesActivity;
import cn.alrotra.gt.activity.GuidePageWXActivity;
import cn.alrotra.gt.activity.ReplaceTextActivity;
import cn.alrotra.gt.data.BitmapCache;
import cn.alrotra.gt.data.PathConstants;
import cn.alrotra.gt.data.ResourcePaths;
import cn.alrotra.gt.request.ImageTagger;
import cn.alrotra.gt.service.IndexService;
import cn.alrotra.gt.service.KKService;
import cn.alrotra.gt.service.VersionCheckUpdateService;

import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is the click listener for the submit, clear, left, right, favorite and
 * favorites-list buttons. The swipe gesture reuses it by passing the left or right button.
 */
public class IndexActivity extends Activity implements View.OnClickListener
{
	private Button submitButton;

	private ResultActionReceiver resultReceiver;
	private CheckUpdateReceiver checkUpdateReceiver;
	private InstallApkReceiver installApkReceiver;
	int counter;
	private Animation scaleAnimation;
	private Animation translateAnimation;
	private AnimationSet animationSet;
	RelativeLayout animContainer;
	private ImageView animImage;

	GestureDetector gestureDetector;
	private Button favoritesButton;
	private Button leftButton;
	private Button rightButton;
	/**
	 * Keys are "0" to "9", the page index as a string. Each value is a map holding "text", plus
	 * "temId" and "temInputMax" once a result for that page has arrived.
	 */
	Map pageDataMap = new HashMap(10);

	/**
	 * downloadUrl is set by CheckUpdateReceiver before it shows the update dialog, so this runs
	 * only after a check result has arrived.
	 */
	void startVersionUpdateService()
	{
		Intent updateIntent = new Intent(this, VersionCheckUpdateService.class);
		updateIntent.setAction("cn.alrotra.gt.action.action_version_update_service");
		updateIntent.putExtra("downloadUrl", downloadUrl);
		startService(updateIntent);
	}

	/**
	 * The page entry must already exist, which storePageText ensures before every blend; with no
	 * entry, get returns null and the first put throws a NullPointerException.
	 */
	void storePageTemplate(String page, String temId, String temInputMax)
	{
		Map pageData = (Map) pageDataMap.get(page);
		pageData.put("temId", temId);
		pageData.put("temInputMax", temInputMax);
		pageDataMap.put(page, pageData);
	}

	// Takes over the page's template data and shows whether its image is already a favorite
	void applyPageData(Map pageData)
	{
		// If any of the three values is missing, nothing changes, and pageId, pageInputMax and the
		// favorite button keep whatever the previous page left.
		if (null != pageData && null != pageData.get("temId")
				&& null != pageData.get("temInputMax")
				&& null != pageData.get("text"))
		{
			pageId = (String) pageData.get("temId");
			pageInputMax = (String) pageData.get("temInputMax");
			// The favorite file name joins template id, input max and text hash. For example,
			// temId "12", temInputMax "8" and text "abc" (hashCode 96354) give FAV_DIR +
			// "12_8_96354.jpg". The favorite click builds the same name, so the two must stay
			// identical.
			String favPath = PathConstants.FAV_DIR.concat((String) pageData.get("temId")).concat("_").concat((String) pageData.get("temInputMax")).concat("_").concat(String.valueOf(((String) pageData.get("text")).hashCode())).concat(".jpg");
			if (new File(favPath).exists())
			{
				favButton.setBackgroundResource(R.drawable.btn_fav_ed);
			} else
			{
				favButton.setBackgroundResource(R.drawable.btn_fav);
			}
		}
	}

	/**
	 * Replaces the whole entry with a new map, dropping any earlier temId and temInputMax. The
	 * page therefore counts as incomplete until the result broadcast stores its template again.
	 */
	void storePageText(String page, String text)
	{
		Map pageData = new HashMap(4);
		pageData.put("text", text);
		pageDataMap.put(page, pageData);
	}

	/**
	 * Hands the APK in the app's own files directory to the package installer in a new task, then
	 * closes this screen.
	 */
	void installApk()
	{
		Intent installIntent = new Intent();
		installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		installIntent.setAction(Intent.ACTION_VIEW);
		installIntent.setDataAndType(Uri.parse("file:///data/data/cn.alrotra.gt/files/alrotra.apk"),
				"application/vnd.android.package-archive");
		startActivity(installIntent);
		finish();
	}

	/**
	 * Request code 1 comes only from ReplaceButtonListener. The blended image arrives later
	 * through ResultActionReceiver, not through this method.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
		case 1:
			if (RESULT_OK == resultCode)
			{
				// The extra key "repalceText" must match the key the replace screen writes,
				// spelling included.
				String replaceText = data.getStringExtra("repalceText");
				// The custom layout is set on the dialog window after show(). The dialog stays up
				// until ResultActionReceiver dismisses it.
				progressDialog.show();
				progressDialog.getWindow().setContentView(R.layout.tage_dialog);
				storePageText(String.valueOf(currentPage), replaceText);
				// Blends the new text with the current page's template pageId, so the page keeps
				// its template and only the words change.
				ImageTagger.blendWithTemplate(IndexActivity.this, replaceText, pageId);
			}
			break;
		}
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.id_submit:
			InputMethodManager imm = (InputMethodManager) IndexActivity.this
					.getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
			// The keyword is trimmed and lower-cased before use. Whitespace-only input becomes
			// empty and falls through to the hint toast.
			keyword = inputText.getText().toString().trim().toLowerCase();
			if (keyword != null && keyword.length() > 0)
			{
				// The text is stored before the request. The result then lands on a page entry
				// that already exists, as storePageTemplate requires.
				storePageText(String.valueOf(currentPage), keyword);
				progressDialog.show();
				progressDialog.getWindow().setContentView(R.layout.tage_dialog);
				ImageTagger.blend(IndexActivity.this, keyword);
				// KKService fills suggestionAdapter in the background and may finish after
				// onCreate, so the adapter is attached again here. A threshold of 1 shows
				// suggestions after one typed character.
				if (null != KKService.suggestionAdapter)
				{
					inputText.setAdapter(KKService.suggestionAdapter);
					inputText.setThreshold(1);
				}
				com.umeng.analytics.MobclickAgent.onEvent(IndexActivity.this, "blend");
			} else
			{
				Toast toast = Toast.makeText(IndexActivity.this, R.string.tip_before_blend, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			break;
		case R.id.id_search_clear:
			inputText.setText("");
			break;
		case R.id.btn_left:
			// Page 0 is the lower bound, so pressing left on the first page does nothing.
			if (currentPage > 0)
			{
				currentPage--;
				mainViewPager.setCurrentItem(currentPage);
				com.umeng.analytics.MobclickAgent.onEvent(IndexActivity.this, "left");
			}
			break;
		case R.id.btn_right:
			// Moving right needs a text from an earlier result (query). currentPage < 9 caps the
			// index at 9, which matches the ten-page cap in ResultActionReceiver.
			if (null != query && query.length() != 0 && currentPage < 9)
			{
				currentPage++;
				Map pageData = (Map) pageDataMap.get(String.valueOf(currentPage));
				// Landing on the blank last page fills it by blending the same query again. For
				// example, with pages 0 and 1 and page 0 done, pressing right makes currentPage 1,
				// which equals size - 1 and has no data, so a blend starts and its result later
				// adds page 2.
				if (currentPage == pageViews.size() - 1 && (null == pageData
						|| null == pageData.get("temId")
						|| null == pageData.get("temInputMax")
						|| null == pageData.get("text")))
				{
					progressDialog.show();
					progressDialog.getWindow().setContentView(R.layout.tage_dialog);
					storePageText(String.valueOf(currentPage), query);
					ImageTagger.blend(IndexActivity.this, query);
					com.umeng.analytics.MobclickAgent.onEvent(IndexActivity.this, "slip");
				}
				mainViewPager.setCurrentItem(currentPage);
				com.umeng.analytics.MobclickAgent.onEvent(IndexActivity.this, "right");
			}
			break;
		case R.id.id_send_to_wx:
			sendToWxButton.setBackgroundColor(Color.parseColor("#FF0000"));
			break;
		case R.id.btn_fav:
			// Favorites need a complete page: text plus the template values from a result.
			Map pageData = (Map) pageDataMap.get(String.valueOf(currentPage));
			if (null == pageData || null == pageData.get("temId") || null == pageData.get("temInputMax") || null == pageData.get("text"))
			{
				break;
			}
			String favPath = PathConstants.FAV_DIR.concat((String) pageData.get("temId")).concat("_").concat((String) pageData.get("temInputMax")).concat("_").concat(String.valueOf(((String) pageData.get("text")).hashCode())).concat(".jpg");
			File f = new File(favPath);
			// The existing file acts as the favorite flag, so a second click removes the favorite
			// by deleting it.
			if (f.exists())
			{
				f.delete();
				favButton.setBackgroundResource(R.drawable.btn_fav);
				Toast.makeText(IndexActivity.this, R.string.dis_fav, Toast.LENGTH_SHORT).show();
			} else if ((mainImage = (ImageView) ((View) pageViews.get(currentPage))
					.findViewById(R.id.id_main_image)).getDrawable() != null)
			{
				Bitmap img = ((BitmapDrawable) mainImage.getDrawable()).getBitmap();
				animImage.setImageBitmap(img);
				File rootFile = new File(PathConstants.FAV_DIR);
				if (!rootFile.exists()) rootFile.mkdirs();
				FileOutputStream out = null;
				try
				{
					out = new FileOutputStream(favPath);
					// A false return from compress is turned into an exception so that the catch
					// block handles both failure kinds alike.
					if (!img.compress(Bitmap.CompressFormat.JPEG, 100, out))
					{
						throw new IOException("compress failed");
					}
				} catch (Exception e)
				{
					// Removes any partly written file so that a failed save is never shown as a
					// favorite. The break then skips the animation and leaves the switch after
					// finally has run.
					f.delete();
					Toast.makeText(IndexActivity.this, "收藏图片出错！", Toast.LENGTH_SHORT).show();
					break;
				} finally
				{
					// Close errors are ignored; by this point the save has either succeeded or
					// been cleaned up.
					try
					{
						out.flush();
						out.close();
					} catch (Exception e)
					{
					}
				}
				// The target point is the favorites button's left edge plus an eighth of its
				// width, at its vertical centre. Both ends of the move are converted to offsets
				// from animImage's own screen position, because TranslateAnimation moves relative
				// to the view itself. For example, with animImage at (0,100), the page image at
				// (20,150) and an 80x40 button at (300,40), the copy moves from (20,50) to
				// (310,-40).
				int toX = 0;
				int toY = 0;
				int[] location = new int[2];
				favoritesButton.getLocationOnScreen(location);
				toX = location[0] + favoritesButton.getWidth() / 8;
				toY = location[1] + favoritesButton.getHeight() / 2;
				int fromX = 0;
				int fromY = 0;
				int[] mainImageLocation = new int[2];
				mainImage = (ImageView) ((View) pageViews.get(currentPage))
						.findViewById(R.id.id_main_image);
				mainImage.getLocationOnScreen(mainImageLocation);
				fromX = mainImageLocation[0];
				fromY = mainImageLocation[1];
				int[] animImageLocation = new int[2];
				animImage.getLocationOnScreen(animImageLocation);
				location[0] = animImageLocation[0];
				location[1] = animImageLocation[1];
				animationSet = new AnimationSet(true);
				// Shrinks the copy to a tenth of its size around its centre in 500 ms, while the
				// move takes 1000 ms. The AnimationSet(true) makes both share one interpolator.
				scaleAnimation = new ScaleAnimation(1.0f, 0.1f, 1.0f, 0.1f,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				scaleAnimation.setDuration(500);
				// 构造DisplayMetrics 获取分辨率相关信息
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);

				// 设置动画
				translateAnimation = new TranslateAnimation(
						fromX - location[0], toX - location[0], fromY
								- location[1], toY - location[1]);
				translateAnimation.setDuration(1000);
				animationSet.addAnimation(scaleAnimation);
				animationSet.addAnimation(translateAnimation);
				// The listener hides the overlay once the set ends. The overlay is made visible
				// only here and hidden only there.
				animationSet
						.setAnimationListener(new AnimationEndListener(this));
				animContainer.setVisibility(View.VISIBLE);
				animImage.setVisibility(View.VISIBLE);
				animImage.startAnimation(animationSet);
				// The button switches to the favorite look as soon as the file is written, without
				// waiting for the animation to finish.
				favButton.setBackgroundResource(R.drawable.btn_fav_ed);

				com.umeng.analytics.MobclickAgent.onEvent(IndexActivity.this, "favorite");
			}
			break;
		case R.id.btn_to_favorites:
			Intent favActIntent = new Intent();
			favActIntent.setClass(IndexActivity.this,
					FavoritesActivity.class);
			this.startActivity(favActIntent);

			com.umeng.analytics.MobclickAgent.onEvent(IndexActivity.this, "collection");
			break;
		}
	}

	ProgressDialog progressDialog;
	ImageView mainImage;
	AutoCompleteTextView inputText;
	String downloadUrl;
	Button searchClearButton;
	String query;
	Button favButton;
	String keyword;
	AlertDialog.Builder updateDialogBuilder;
	AlertDialog.Builder downloadDialogBuilder;
	String pageInputMax;
	String pageId;
	private TextView versionText;
	ViewPager mainViewPager;
	ArrayList pageViews;
	RelativeLayout optViewWrap;
	LinearLayout aboutLayout;
	LinearLayout mainContainer;
	int currentPage = 0;

	/**
	 * Wires the views and helper listeners. Later code depends on pageViews holding one inflated
	 * page before the adapter is set and before mainImage is looked up.
	 */
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index);

		submitButton = (Button) findViewById(R.id.id_submit);
		submitButton.setOnClickListener(this);

		searchClearButton = (Button) findViewById(R.id.id_search_clear);
		searchClearButton.setOnClickListener(this);

		sendToWxButton = (Button) findViewById(R.id.id_send_to_wx);
		sendToWxButton.setOnClickListener(this);
		progressDialog = new ProgressDialog(IndexActivity.this);

		inputText = (AutoCompleteTextView) findViewById(R.id.id_input);
		mainViewPager = (ViewPager) findViewById(R.id.main_viewpager);
		// The pager starts with a single page; ResultActionReceiver adds more, one at a time.
		pageViews = new ArrayList();
		pageViews.add(LayoutInflater.from(IndexActivity.this).inflate(
				R.layout.displayimg, null));
		gestureDetector = new GestureDetector(IndexActivity.this,
				new SwipeGestureListener(this));
		gestureDetector.setIsLongpressEnabled(true);
		mainViewPager.setAdapter(new PageAdapter(this));
		mainViewPager.setOnPageChangeListener(new PageChangeListener(this));
		mainViewPager.setOnTouchListener(new PagerTouchListener(this));
		// Page 0 shows the cached index image if that file exists, otherwise the built-in default.
		// currentBitmap still returns null for it until the page gets a data entry.
		mainImage = (ImageView) ((View) pageViews.get(currentPage)).findViewById(R.id.id_main_image);
		File tempFavFile = new File(PathConstants.INDEX_IMAGE_PATH);
		if (tempFavFile.exists())
		{
			Bitmap bm = BitmapFactory.decodeFile(PathConstants.INDEX_IMAGE_PATH);
			mainImage.setImageBitmap(bm);
		} else
		{
			mainImage.setImageResource(R.drawable.img_index_default);
		}
		if (null != KKService.suggestionAdapter)
		{
			inputText.setAdapter(KKService.suggestionAdapter);
			inputText.setThreshold(1);
		}
		// Starts KKService, which this screen reads through its static suggestionAdapter and
		// networkType fields.
		startService(new Intent(IndexActivity.this, KKService.class));
		inputText.addTextChangedListener(new SearchTextWatcher(this));

		Button replaceButton = (Button) this.findViewById(R.id.btn_to_replace);
		replaceButton.setOnClickListener(new ReplaceButtonListener(this));

		// The button is looked up again, and the listener set here replaces the activity as its
		// click listener, so taps go to WxSendListener.
		sendToWxButton = (Button) findViewById(R.id.id_send_to_wx);
		com.tencent.mm.sdk.openapi.IWXAPI api = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(this);
		api.registerApp("YOUR_WX_APP_ID");
		sendToWxButton.setOnClickListener(new WxSendListener(this, api));

		favButton = (Button) findViewById(R.id.btn_fav);
		favButton.setOnClickListener(this);
		favoritesButton = (Button) findViewById(R.id.btn_to_favorites);
		favoritesButton.setOnClickListener(this);
		// --左右滑动按钮
		leftButton = (Button) findViewById(R.id.btn_left);
		leftButton.setOnClickListener(this);
		rightButton = (Button) findViewById(R.id.btn_right);
		rightButton.setOnClickListener(this);

		// left layout start
		ImageButton optButton = (ImageButton) findViewById(R.id.img_btn_opt);
		Button optWxButton = (Button) findViewById(R.id.img_btn_wx);
		Button optAboutButton = (Button) findViewById(R.id.img_btn_about);
		optViewWrap = (RelativeLayout) this.findViewById(R.id.opt_view_warp);
		aboutLayout = (LinearLayout) this.findViewById(R.id.about);
		mainContainer = (LinearLayout) this.findViewById(R.id.main_container);
		optViewWrap.setOnClickListener(new OptViewCloseListener(this));
		optButton.setOnClickListener(new OptOpenListener(this));
		optWxButton.setOnClickListener(new WxInfoClickListener(this));
		optAboutButton.setOnClickListener(new AboutOpenListener(this));
		// left layout end

		String action = getIntent().getAction();
		// The network type is only recorded when the screen was started with an action. It is 0
		// with no usable network, 1 on mobile and 2 on Wi-Fi; other connected types leave the
		// earlier value unchanged.
		if (action != null)
		{
			ConnectivityManager connectivityManager = (ConnectivityManager) IndexActivity.this
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable())
			{
				if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
				{
					// 手机网络用户 使用流量
					KKService.networkType = 1;
				} else if (ConnectivityManager.TYPE_WIFI == networkInfo
						.getType())
				{
					// wifi 下载
					KKService.networkType = 2;
				}
			} else
			{
				KKService.networkType = 0;
			}
			// When another app asks for content, the confirm button replaces the send button and
			// the bottom bar is hidden, so the flow ends in AckInvokeListener.
			if (Intent.ACTION_GET_CONTENT.equals(action))
			{
				// --修改界面以适应GET_CONTENT链接
				Button invokeAckButton = (Button) findViewById(R.id.id_ack_invoke);
				invokeAckButton.setVisibility(View.VISIBLE);
				invokeAckButton.setOnClickListener(new AckInvokeListener(this));
				sendToWxButton.setVisibility(View.GONE);
				findViewById(R.id.id_bottom_bar).setVisibility(View.INVISIBLE);
			}
		}
		// --SCALE ANIM--
		animContainer = (RelativeLayout) findViewById(R.id.anim_container);
		animImage = (ImageView) findViewById(R.id.id_img_anim);
		versionText = (TextView) findViewById(R.id.version);
		// If the package lookup fails, the version label keeps whatever text the layout gives it.
		try
		{
			versionText.setText("软件版本："
					.concat(this.getPackageManager().getPackageInfo(
							getPackageName(), 0).versionName));
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 触摸屏幕发起微信分享需要定义的变量
	 */
	private Button sendToWxButton;

	/**
	 * Time of the last back press that showed the exit toast. The initial 0 makes the first press
	 * always show the toast.
	 */
	private long lastBackTime = 0;

	/**
	 * Back first closes the about panel. Otherwise two presses within 2000 ms exit. For example, a
	 * press at t = 10000 shows the toast; a second at t = 11500 (difference 1500) finishes the
	 * screen and ends the process; a second at t = 12500 only shows the toast again.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (aboutLayout != null && aboutLayout.getVisibility() == View.VISIBLE)
			{
				optViewWrap.setVisibility(View.INVISIBLE);
				aboutLayout.setVisibility(View.INVISIBLE);
				mainContainer.setVisibility(View.VISIBLE);
			} else
			{
				if (event.getAction() == KeyEvent.ACTION_DOWN)
				{
					if ((System.currentTimeMillis() - lastBackTime) > 2000)
					{
						Toast.makeText(getApplicationContext(), R.string.exit,
								Toast.LENGTH_SHORT).show();
						lastBackTime = System.currentTimeMillis();

					} else
					{
						finish();
						System.exit(0);
					}
				} else
				{
					// Only the key-down event is used to count presses; back key-up and all other
					// keys get the default handling.
					result = super.onKeyDown(keyCode, event);
				}
			}
		} else
		{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Undoes exactly the three registrations made in onResume. Each receiver is registered on
	 * every resume, so the two calls stay paired.
	 */
	protected void onPause()
	{
		super.onPause();
		if (resultReceiver != null) unregisterReceiver(resultReceiver);
		if (checkUpdateReceiver != null)
			this.unregisterReceiver(checkUpdateReceiver);
		if (installApkReceiver != null)
			IndexActivity.this.unregisterReceiver(installApkReceiver);
		com.umeng.analytics.MobclickAgent.onPause(IndexActivity.this);
	}

	/**
	 * The receivers are created once and reused, then registered on every resume. Results, update
	 * notices and install prompts are therefore delivered only while this screen is in the
	 * foreground.
	 */
	protected void onResume()
	{
		super.onResume();
		if (resultReceiver == null) resultReceiver = new ResultActionReceiver(
				this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("gt.action.RESULT");
		registerReceiver(resultReceiver, filter);
		if (checkUpdateReceiver == null)
			checkUpdateReceiver = new CheckUpdateReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("gt.action.CHECKUPDATE");
		registerReceiver(checkUpdateReceiver, intentFilter);
		if (installApkReceiver == null)
			installApkReceiver = new InstallApkReceiver(this);
		IntentFilter installApkFilter = new IntentFilter();
		installApkFilter.addAction("gt.action.INSTALLAPK");
		IndexActivity.this.registerReceiver(installApkReceiver, installApkFilter);
		com.umeng.analytics.MobclickAgent.onResume(IndexActivity.this);

	}

	/**
	 * Asks IndexService to run on every start. The dialog builders are rebuilt here, before
	 * onResume registers the receivers that show them.
	 */
	protected void onStart()
	{
		Intent ackIndexIntent = new Intent(IndexActivity.this,
				IndexService.class);
		ackIndexIntent.setAction("cn.alrotra.gt.action.action_index_service");
		super.startService(ackIndexIntent);
		this.updateDialogBuilder = new AlertDialog.Builder(this);
		updateDialogBuilder.setTitle(R.string.version_update);
		DialogInterface.OnClickListener listener = new UpdateChoiceListener(this);
		updateDialogBuilder.setPositiveButton(R.string.now_update, listener);
		updateDialogBuilder.setNegativeButton(R.string.laster_update, listener);
		downloadDialogBuilder = new AlertDialog.Builder(this);
		downloadDialogBuilder.setTitle(R.string.download);
		DialogInterface.OnClickListener downloadListener = new DownloadChoiceListener(
				this);
		downloadDialogBuilder.setPositiveButton(R.string.now_update, downloadListener);
		downloadDialogBuilder.setNegativeButton(R.string.laster_update, downloadListener);
		super.onStart();
	}

	/** 合成结果：把图片放到当前页，记下模板，并在后面备好下一页 */
	static final class ResultActionReceiver extends BroadcastReceiver
	{
		/**
		 * Every receiver and listener below holds the screen in a final field rather than being an
		 * inner class, and touches its fields directly.
		 */
		final IndexActivity activity;

		ResultActionReceiver(IndexActivity activity)
		{
			this.activity = activity;
		}

		public void onReceive(Context context, Intent intent)
		{
			// The dialog is dismissed first, so every result, including a failed one, ends the
			// waiting state.
			activity.progressDialog.dismiss();
			String imagePath = intent.getStringExtra("imagePath");
			Bitmap bm = imagePath == null ? null : BitmapFactory.decodeFile(imagePath);
			// A missing path or an undecodable file is reported as a network problem. The page
			// then keeps only its text and stays incomplete.
			if (bm == null)
			{
				Toast.makeText(activity, R.string.network_not_connect, Toast.LENGTH_SHORT).show();
				return;
			}
			String page = String.valueOf(activity.currentPage);
			// The text that was blended becomes query, so the next right press or swipe repeats
			// this text.
			activity.query = intent.getStringExtra("text");
			// The image goes to whatever page is current when the broadcast arrives, not
			// necessarily the page that was current when the request started.
			activity.mainImage = (ImageView) ((View) activity.pageViews.get(activity.currentPage))
					.findViewById(R.id.id_main_image);
			activity.mainImage.setImageBitmap(bm);
			// The template is stored, then applied, which updates pageId and pageInputMax and sets
			// the favorite button for this text.
			activity.storePageTemplate(page, intent.getStringExtra("temId"), intent.getStringExtra("temInputMax"));
			activity.applyPageData((Map) activity.pageDataMap.get(page));
			// A new blank page is added only when the result lands on the last page and fewer than
			// ten exist. For example, size 3 with current page 2 grows to 4. The adapter must be
			// told, or the pager keeps the old count.
			if (activity.currentPage == activity.pageViews.size() - 1 && activity.pageViews.size() < 10)
			{
				activity.pageViews.add(LayoutInflater.from(activity).inflate(R.layout.displayimg, null));
				activity.mainViewPager.getAdapter().notifyDataSetChanged();
			}
		}
	}

	/** 升级检查结果：有新版本时弹出升级对话框 */
	static final class CheckUpdateReceiver extends BroadcastReceiver
	{
		final IndexActivity activity;

		CheckUpdateReceiver(IndexActivity activity)
		{
			this.activity = activity;
		}

		public void onReceive(Context context, Intent intent)
		{
			String result = intent.getStringExtra("checkUpdateResult");
			// Only results "1" and "2" show the dialog; any other value, or none, is ignored.
			if ("1".equals(result) || "2".equals(result))
			{
				activity.downloadUrl = intent.getStringExtra("downLoadUrl");
				// The "ta_br" marker in the message becomes a line break. A missing "message"
				// extra would make the replace call throw.
				activity.updateDialogBuilder.setMessage(intent.getStringExtra("message").replace("ta_br", "\n"));
				activity.updateDialogBuilder.show();
			}
		}
	}

	/** 新版本下载完成：询问是否安装 */
	static final class InstallApkReceiver extends BroadcastReceiver
	{
		final IndexActivity activity;

		InstallApkReceiver(IndexActivity activity)
		{
			this.activity = activity;
		}

		public void onReceive(Context context, Intent intent)
		{
			// Shows the prompt built in onStart; its confirm button leads to installApk.
			activity.downloadDialogBuilder.show();
		}
	}

	static final class UpdateChoiceListener implements DialogInterface.OnClickListener
	{
		final IndexActivity activity;

		UpdateChoiceListener(IndexActivity activity)
		{
			this.activity = activity;
		}

		/**
		 * Confirming starts the download service and tells the user; the other button only closes
		 * the dialog.
		 */
		public void onClick(DialogInterface dialog, int which)
		{
			dialog.dismiss();
			if (which == DialogInterface.BUTTON_POSITIVE)
			{
				activity.startVersionUpdateService();
				Toast.makeText(activity, R.string.update_download_started, Toast.LENGTH_SHORT).show();
			}
		}
	}

	static final class DownloadChoiceListener implements DialogInterface.OnClickListener
	{
		final IndexActivity activity;

		DownloadChoiceListener(IndexActivity activity)
		{
			this.activity = activity;
		}

		/**
		 * Only the confirm button installs; the other button only closes the dialog.
		 */
		public void onClick(DialogInterface dialog, int which)
		{
			dialog.dismiss();
			if (which == DialogInterface.BUTTON_POSITIVE)
			{
				activity.installApk();
			}
		}
	}

	static final class PageAdapter extends PagerAdapter
	{
		final IndexActivity activity;

		PageAdapter(IndexActivity activity)
		{
			this.activity = activity;
		}

		/**
		 * The count always follows pageViews, which is why additions there are followed by
		 * notifyDataSetChanged.
		 */
		public int getCount()
		{
			return activity.pageViews.size();
		}

		public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}

		/**
		 * Pages are the prebuilt views in pageViews, added to the pager when needed and removed
		 * when destroyed, so each view's image survives paging.
		 */
		public Object instantiateItem(View container, int position)
		{
			View view = (View) activity.pageViews.get(position);
			((ViewPager) container).addView(view);
			return view;
		}

		public void destroyItem(View container, int position, Object object)
		{
			((ViewPager) container).removeView((View) object);
		}
	}

	static final class PageChangeListener implements ViewPager.OnPageChangeListener
	{
		final IndexActivity activity;

		PageChangeListener(IndexActivity activity)
		{
			this.activity = activity;
		}

		/**
		 * Keeps currentPage in step with both swipes and setCurrentItem calls, then updates the
		 * template fields and the favorite button for the newly shown page.
		 */
		public void onPageSelected(int position)
		{
			activity.currentPage = position;
			activity.applyPageData((Map) activity.pageDataMap.get(String.valueOf(position)));
		}

		public void onPageScrolled(int position, float offset, int offsetPixels)
		{
		}

		public void onPageScrollStateChanged(int state)
		{
		}
	}

	/** 翻页由手势完成，与左右按钮相同 */
	static final class PagerTouchListener implements View.OnTouchListener
	{
		final IndexActivity activity;

		PagerTouchListener(IndexActivity activity)
		{
			this.activity = activity;
		}

		/**
		 * Pager touches go to the gesture detector first; an event the detector reports as handled
		 * is not passed on to the pager.
		 */
		public boolean onTouch(View v, MotionEvent event)
		{
			return activity.gestureDetector.onTouchEvent(event);
		}
	}

	static final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener
	{
		final IndexActivity activity;

		SwipeGestureListener(IndexActivity activity)
		{
			this.activity = activity;
		}

		/**
		 * Returning true for the down event makes the detector keep tracking the gesture, which is
		 * needed for onFling to be reported.
		 */
		public boolean onDown(MotionEvent e)
		{
			return true;
		}

		/**
		 * Only horizontal distance matters; velocity and vertical movement are ignored.
		 */
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{
			// A leftward fling of more than 50 pixels acts as the right button, and a rightward
			// one as the left button. For example, going from x = 400 to x = 300 gives 100 > 50,
			// so the next page is shown. Smaller moves do nothing.
			if (e1.getX() - e2.getX() > 50)
			{
				activity.onClick(activity.rightButton);
			} else if (e2.getX() - e1.getX() > 50)
			{
				activity.onClick(activity.leftButton);
			}
			return true;
		}
	}

	/** 有输入时才显示清除按钮 */
	static final class SearchTextWatcher implements TextWatcher
	{
		final IndexActivity activity;

		SearchTextWatcher(IndexActivity activity)
		{
			this.activity = activity;
		}

		public void afterTextChanged(Editable s)
		{
			activity.searchClearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}
	}

	/** 打开替换文字界面，结果回到 onActivityResult 的 1 */
	static final class ReplaceButtonListener implements View.OnClickListener
	{
		final IndexActivity activity;

		ReplaceButtonListener(IndexActivity activity)
		{
			this.activity = activity;
		}

		/**
		 * Needs a template from an earlier result; a page with only text gets the hint toast.
		 */
		public void onClick(View v)
		{
			Map pageData = (Map) activity.pageDataMap.get(String.valueOf(activity.currentPage));
			if (null == pageData || null == pageData.get("temId") || null == pageData.get("temInputMax"))
			{
				Toast.makeText(activity, R.string.tip_before_blend, Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent(activity, ReplaceTextActivity.class);
			// The maximum input length is passed as an int, so Integer.parseInt throws if the
			// stored value is not a decimal number.
			intent.putExtra("inputMax", Integer.parseInt((String) pageData.get("temInputMax")));
			intent.putExtra("text", (String) pageData.get("text"));
			// Request code 1 is the only case that onActivityResult handles.
			activity.startActivityForResult(intent, 1);
		}
	}

	/** 把当前页的图片发给微信好友 */
	static final class WxSendListener implements View.OnClickListener
	{
		final IndexActivity activity;
		final com.tencent.mm.sdk.openapi.IWXAPI api;

		WxSendListener(IndexActivity activity, com.tencent.mm.sdk.openapi.IWXAPI api)
		{
			this.activity = activity;
			this.api = api;
		}

		/**
		 * The current page's image is sent as the message, with a scaled copy as its thumbnail.
		 */
		public void onClick(View v)
		{
			Bitmap bm = activity.currentBitmap();
			if (bm == null)
			{
				Toast.makeText(activity, R.string.tip_before_blend, Toast.LENGTH_SHORT).show();
			} else
			{
				WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bm));
				// The thumbnail is a 140x175 copy scaled with filtering.
				msg.thumbData = com.tencent.mm.sdk.platformtools.o.a(Bitmap.createScaledBitmap(bm, 140, 175, true));
				com.tencent.mm.sdk.openapi.SendMessageToWX.Req req = new com.tencent.mm.sdk.openapi.SendMessageToWX.Req();
				// The current time in milliseconds serves as the request's transaction string.
				req.transaction = String.valueOf(System.currentTimeMillis());
				req.message = msg;
				api.sendReq(req);
			}
		}
	}

	static final class OptOpenListener implements View.OnClickListener
	{
		final IndexActivity activity;

		OptOpenListener(IndexActivity activity)
		{
			this.activity = activity;
		}

		/**
		 * Shows the side options overlay; the back key, or a tap on the overlay itself, hides it
		 * again.
		 */
		public void onClick(View v)
		{
			activity.optViewWrap.setVisibility(View.VISIBLE);
		}
	}

	static final class OptViewCloseListener implements View.OnClickListener
	{
		final IndexActivity activity;

		OptViewCloseListener(IndexActivity activity)
		{
			this.activity = activity;
		}

		/**
		 * Closes the overlay and the about panel together and brings back the main content, which
		 * is the same reset the back key performs.
		 */
		public void onClick(View v)
		{
			activity.optViewWrap.setVisibility(View.INVISIBLE);
			activity.aboutLayout.setVisibility(View.INVISIBLE);
			activity.mainContainer.setVisibility(View.VISIBLE);
		}
	}

	static final class AboutOpenListener implements View.OnClickListener
	{
		final IndexActivity activity;

		AboutOpenListener(IndexActivity activity)
		{
			this.activity = activity;
		}

		/**
		 * The main content is hidden while the about panel shows; onKeyDown checks this panel's
		 * visibility first.
		 */
		public void onClick(View v)
		{
			activity.aboutLayout.setVisibility(View.VISIBLE);
			activity.mainContainer.setVisibility(View.INVISIBLE);
		}
	}

	/** 微信使用说明：从本页（或 IndexWXActivity）打开的引导 */
	static final class WxInfoClickListener implements View.OnClickListener
	{
		final Activity activity;

		WxInfoClickListener(Activity activity)
		{
			this.activity = activity;
		}

		public void onClick(View v)
		{
			Intent intent = new Intent(activity, GuidePageWXActivity.class);
			// The flag tells the guide screen that it was opened from here.
			intent.putExtra("if_from_index", true);
			activity.startActivity(intent);
		}
	}

	/** GET_CONTENT：把当前页的图片交回调用者 */
	static final class AckInvokeListener implements View.OnClickListener
	{
		final IndexActivity activity;

		AckInvokeListener(IndexActivity activity)
		{
			this.activity = activity;
		}

		/**
		 * Saves the current image as a JPEG file, returns its file URI as the result data, and
		 * finishes so that the caller receives it.
		 */
		public void onClick(View v)
		{
			Bitmap bm = activity.currentBitmap();
			String path = ResourcePaths.timestampFile();
			// Without a blended image or a usable file path, the user gets the hint toast and the
			// screen stays open.
			if (bm == null || path == null)
			{
				Toast.makeText(activity, R.string.tip_before_blend, Toast.LENGTH_SHORT).show();
				return;
			}
			BitmapCache.saveJpeg(bm, path);
			activity.setResult(RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
			activity.finish();
		}
	}

	static final class AnimationEndListener implements Animation.AnimationListener
	{
		final IndexActivity activity;

		AnimationEndListener(IndexActivity activity)
		{
			this.activity = activity;
		}

		public void onAnimationStart(Animation animation)
		{
		}

		public void onAnimationRepeat(Animation animation)
		{
		}

		/**
		 * Hides the overlay and its image once the fly-to-favorites animation ends.
		 */
		public void onAnimationEnd(Animation animation)
		{
			activity.animContainer.setVisibility(View.GONE);
			activity.animImage.setVisibility(View.GONE);
		}
	}

	/** 当前页已合成的图片，没有则为 null */
	Bitmap currentBitmap()
	{
		// A page with no data entry has no blended image, so the default start image on page 0 is
		// never returned. A page with only text still goes on to read its image.
		if (null == pageDataMap.get(String.valueOf(currentPage)))
		{
			return null;
		}
		ImageView image = (ImageView) ((View) pageViews.get(currentPage)).findViewById(R.id.id_main_image);
		// Only bitmap drawables yield a bitmap; an empty image, or one of another drawable type,
		// gives null.
		return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
	}

}
