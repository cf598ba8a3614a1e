/*
 * Fills a pager with one page for each template found for a search text; each page's image is that
 * template composed with the page's text. getPageView builds each page once and getPageData holds
 * its map. The background steps loadImagePath and getDescription pass their results to
 * onImageLoaded and showDescription. loadList is the only reset: it stores the query, clears both
 * caches and starts BlendSlideLoadTask. Results from the editor and web screens return through
 * onActivityResult and are applied to the page at currentPosition.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.view.ActionPopupWindow;
import cn.alrotra.gt.activity.view.ShareActionListener;
import cn.alrotra.gt.activity.view.ShareDialog;
import cn.alrotra.gt.activity.view.ShareItem;
import cn.alrotra.gt.activity.view.TuLiaoViewPager;
import cn.alrotra.gt.cache.ResourceCache;
import cn.alrotra.gt.data.AppPreferences;
import cn.alrotra.gt.data.FileUtils;
import cn.alrotra.gt.data.HttpUtils;
import cn.alrotra.gt.data.ResourcePaths;
import cn.alrotra.gt.database.model.MediaInfo;

import com.sina.weibo.sdk.api.BaseRequest;
import com.sina.weibo.sdk.api.IWeiboHandler;
import com.tencent.stat.StatService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pager of the images composed for a text, one page per template that the tag service offers for
 * it (extra "text"), with a search bar, per-page actions and a share bar. Page views and page data
 * (keys key_image_path, key_text, key_praised, key_ext_info) are kept by index until the next
 * search.
 */
public class TuLiaoBlendSlideActivity extends Activity implements IWeiboHandler.Request {

	private static String appId = "YOUR_WECHAT_APP_ID";

	SparseArray tagList = new SparseArray();
	String tagQuery;
	String originalText;
	/**
	 * The page that the results of requests 23 and 24 are applied to. loadList sets it back to 0.
	 */
	int currentPosition;

	ProgressDialog progressDialog;
	TuLiaoViewPager viewPager;
	SlidePagerAdapter adapter;
	View emptyView;
	EditText searchInput;
	Button clearButton;

	ActionPopupWindow popup;
	int touchX, touchY;

	String imagePath;
	AppPreferences settings;
	com.tencent.mm.sdk.openapi.IWXAPI wxApi;
	ShareActionListener shareHandler = new ShareListener(this);
	Handler handler = new ProgressHandler(this);

	/**
	 * Both arrays are keyed by page index and cleared together on each search, so an index from an
	 * earlier search never reaches a stale page.
	 */
	private SparseArray pageViews = new SparseArray();
	private SparseArray pageData = new SparseArray();

	/**
	 * The first call for an index inflates the page and wires its six action buttons to one shared
	 * ImageActionClickListener. Later calls return the same view, so the listeners are set only
	 * once.
	 */
	View getPageView(int index) {
		if (pageViews.indexOfKey(index) < 0) {
			View page = getLayoutInflater().inflate(R.layout.tuliao_blend_slide_item, null);
			ImageActionClickListener listener = new ImageActionClickListener(this);
			int[] ids = { R.id.btn_praised, R.id.btn_add_to_favorite, R.id.btn_save_to_album,
					R.id.btn_share_to_app, R.id.btn_open_web_page, R.id.btn_edit_text };
			for (int id : ids) {
				page.findViewById(id).setOnClickListener(listener);
			}
			pageViews.put(index, page);
		}
		return (View) pageViews.get(index);
	}

	/**
	 * Never returns null: a missing index gets an empty map that is kept, so writes to the
	 * returned map persist.
	 */
	Map getPageData(int index) {
		if (pageData.indexOfKey(index) < 0) {
			pageData.put(index, new HashMap());
		}
		return (Map) pageData.get(index);
	}

	/**
	 * Background: the page's image, composed with its text (the query until replaced) when it has
	 * none yet.
	 */
	String loadImagePath(int index) {
		Map data = getPageData(index);
		// A stored path skips composing. Otherwise a text from an earlier re-composition takes
		// priority over the search query.
		if (data.containsKey("key_image_path")) {
			return (String) data.get("key_image_path");
		}
		String text = data.containsKey("key_text") ? (String) data.get("key_text") : tagQuery;
		return composeImage(text, index);
	}

	/**
	 * Background: the template of the page composed with text. Null when there is no storage, ""
	 * when the server gives no image.
	 */
	String composeImage(String text, int index) {
		MediaInfo info = adapter.getMediaInfo(index);
		// Kind 0 uses the chat cache and kind 1 the effects cache. Any other kind yields "", which
		// onImageLoaded shows as a failure without deleting anything.
		if (info.getKind() == 0) {
			return ResourceCache.getChatFileForRequest(this, info.getTemplateId(), text,
					info.getInputMax(), handler, index);
		} else if (info.getKind() == 1) {
			return ResourceCache.getEffectsFileForRequest(this, info.getTemplateId(), text,
					info.getInputMax(), handler, index);
		}
		return "";
	}

	void onImageLoaded(int index, String path) {
		View page = getPageView(index);
		page.findViewById(R.id.image_progress_bar).setVisibility(View.GONE);
		ImageView imageView = (ImageView) page.findViewById(R.id.image_view);
		// Null and empty paths skip decoding and count as failures, the same as a file that fails
		// to decode.
		Bitmap bitmap = path == null || path.length() == 0 ? null : FileUtils.loadBitmap(path);
		if (bitmap == null) {
			// An unreadable file is deleted and not kept, so the next load composes it again.
			if (path != null && path.length() > 0) {
				new File(path).delete();
			}
			Toast.makeText(this, "图片打开失败！", Toast.LENGTH_SHORT).show();
			imageView.setBackgroundResource(R.drawable.image_loading_failure);
			return;
		}
		imageView.setBackgroundDrawable(null);
		imageView.setImageBitmap(bitmap);
		// The path, and the query as text unless a text is already set, are stored only on
		// success. getShareImageName relies on key_text being set whenever key_image_path is.
		Map data = getPageData(index);
		data.put("key_image_path", path);
		if (!data.containsKey("key_text")) {
			data.put("key_text", tagQuery);
		}
		showPageInfo(index);
	}

	/**
	 * Result of a ContentLoadTask: the page composed again with text.
	 */
	void onContentLoaded(String text, String path, int index) {
		getPageView(index).findViewById(R.id.image_progress_bar).setVisibility(View.GONE);
		// A null or empty result only shows a toast, so the page keeps its old image and text.
		if (path == null) {
			Toast.makeText(this, "存储卡已拔出，图片接收错误.", Toast.LENGTH_SHORT).show();
		} else if (path.length() == 0) {
			Toast.makeText(this, R.string.request_server_error, Toast.LENGTH_SHORT).show();
		} else {
			// The text is stored before onImageLoaded runs, so that method's fallback to the query
			// does not replace it.
			getPageData(index).put("key_text", text);
			onImageLoaded(index, path);
		}
	}

	/**
	 * Shows whether the page's image is among the favourites.
	 */
	void showPageInfo(int index) {
		Map data = getPageData(index);
		// Pages without an image are skipped, because the favourite name needs the stored text.
		if (data.containsKey("key_image_path")) {
			boolean saved = new File(getFavoritePath(adapter.getMediaInfo(index), data)).exists();
			getPageView(index).findViewById(R.id.btn_add_to_favorite).setBackgroundResource(
					saved ? R.drawable.selected_add_to_favorite : R.drawable.normal_add_to_favorite);
		}
	}

	/**
	 * Background: the extra content of a template whose ext flag is 1, once per page; null
	 * otherwise.
	 */
	String getDescription(int index) {
		MediaInfo info = adapter.getMediaInfo(index);
		// Once key_ext_info is stored this returns early, so each page makes at most one request.
		if (info.getExtFlag() != 1 || getPageData(index).containsKey("key_ext_info")) {
			return null;
		}
		// Kind 1 templates add a "jpg/" segment before the template id.
		return HttpUtils.request("http://app.vendor.example/temext/"
				+ (info.getKind() == 1 ? "jpg/" : "") + info.getTemplateId(), "GET", null);
	}

	/**
	 * Shows the extra content (title, text, link and atlas) below the page's image.
	 */
	void showDescription(int index, String json) {
		// Stored before parsing, so even a reply that fails to parse is not requested again.
		getPageData(index).put("key_ext_info", json);
		View page = getPageView(index);
		try {
			JSONObject object = new JSONObject(json);
			showText(page, R.id.view_ext_info_title, object.optString("contentTitle", ""));
			TextView content = showText(page, R.id.view_ext_info_content,
					object.optString("extContent", ""));
			content.setOnTouchListener(new TouchPositionListener(this));
			content.setOnLongClickListener(new LongClickPopupListener(this, content));
			showText(page, R.id.view_ext_url_title, object.optString("urlTitle", ""));
			String extUrl = object.optString("extUrl", "");
			if (extUrl.length() > 0 && !extUrl.startsWith("http://")) {
				extUrl = "http://" + extUrl;
			}
			TextView link = showText(page, R.id.view_ext_url_content, extUrl);
			// Replaces the plain text set by showText with underlined markup.
			link.setText(Html.fromHtml("<u>" + extUrl + "</u>"));
			link.setOnClickListener(new OpenBrowserClickListener(this, Uri.parse(extUrl)));
			JSONArray atlas = object.optJSONArray("ext_atlas");
			LinearLayout atlasContainer = (LinearLayout) page.findViewById(R.id.view_ext_atlas);
			// A missing or empty ext_atlas adds no entries, and view_atlas is made visible only
			// once an entry is added.
			for (int i = 0; atlas != null && i < atlas.length(); i++) {
				JSONObject item = atlas.getJSONObject(i);
				TextView atlasView = new TextView(this);
				atlasView.setText(Html.fromHtml("<u>" + item.optString("title", "") + "</u>"));
				// The whole JSON item is the tag that WebPageClickListener opens.
				atlasView.setTag(item);
				atlasView.setOnClickListener(new WebPageClickListener(this));
				atlasContainer.addView(atlasView);
				page.findViewById(R.id.view_atlas).setVisibility(View.VISIBLE);
			}
			page.findViewById(R.id.view_ext_info).setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
	}

	private static TextView showText(View page, int id, String text) {
		TextView view = (TextView) page.findViewById(id);
		view.setText(text);
		// An empty string hides the view, so optional fields take no space.
		view.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
		return view;
	}

	/**
	 * Searches again with the typed text, or the hint when nothing is typed.
	 */
	void search() {
		// The query becomes the hint and the box is emptied, so a later empty submit repeats the
		// same search.
		String text = searchInput.getText().toString().trim();
		if (text.length() == 0) {
			text = searchInput.getHint().toString();
		}
		searchInput.setText("");
		searchInput.setHint(text);
		loadList(text);
	}

	private void loadList(String text) {
		// Stores the query, empties both page caches and resets the position before
		// BlendSlideLoadTask refills the pager.
		tagQuery = text;
		originalText = text;
		currentPosition = 0;
		pageViews.clear();
		pageData.clear();
		progressDialog.show();
		new BlendSlideLoadTask(this).execute();
	}

	void goBack() {
		finish();
	}

	/**
	 * The name of the page's image among favourites and shares: chat_ or effects_, template id,
	 * input max and the hash of the page's text.
	 */
	static String getShareImageName(MediaInfo info, Map data) {
		// Precondition: key_text is set, which onImageLoaded ensures. Equal texts give equal
		// hashes and so the same file name. Kind 0 names a chat image and any other kind an
		// effects image.
		int textHash = ((String) data.get("key_text")).hashCode();
		return info.getKind() == 0
				? ResourcePaths.chatImagePath(info.getTemplateId(), info.getInputMax(), textHash)
				: ResourcePaths.effectsPath(info.getTemplateId(), info.getInputMax(), textHash);
	}

	static String getFavoritePath(MediaInfo info, Map data) {
		return ResourcePaths.packagePath(getShareImageName(info, data));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tuliao_blend_slide);
		settings = new AppPreferences(this);
		wxApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(this);
		wxApi.registerApp(appId);

		findViewById(R.id.btn_back).setOnClickListener(new BlendSlideClickListener(this));
		findViewById(R.id.btn_change_mode).setOnClickListener(new ChangeModeClickListener(this));
		searchInput = (EditText) findViewById(R.id.id_input);
		searchInput.addTextChangedListener(new BlendSlideSearchTextWatcher(this));
		searchInput.setOnEditorActionListener(new BlendSlideSearchEditorActionListener(this));
		findViewById(R.id.id_submit).setOnClickListener(new BlendSlideSearchClickListener(this));
		clearButton = (Button) findViewById(R.id.id_search_clear);
		clearButton.setOnClickListener(new ClearTextClickListener(this));

		emptyView = findViewById(R.id.no_img_tip);
		viewPager = (TuLiaoViewPager) findViewById(R.id.tuliao_blend_view_paper);
		viewPager.swipeCallback = new PageNavigationListener(this);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		adapter = new SlidePagerAdapter(this);

		// One button per share item. The item's icon resource id is also used as the button's view
		// id.
		LinearLayout shareContainer = (LinearLayout) findViewById(R.id.share_container);
		SparseArray items = ShareDialog.buildShareItems(settings);
		for (int i = 0; i < items.size(); i++) {
			ShareItem item = (ShareItem) items.get(i);
			View button = getLayoutInflater().inflate(R.layout.share_image_button, null);
			button.setBackgroundResource(item.iconResId);
			button.setId(item.iconResId);
			button.setOnClickListener(new BlendSlideShareClickListener(this, item));
			shareContainer.addView(button);
		}

		// Created before loadList because loadList shows it.
		progressDialog = new ProgressDialog(this);
		String text = getIntent().getStringExtra("text");
		searchInput.setHint(text);
		loadList(text);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not RESULT_OK change nothing.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 23:
			// The page is composed again with the replaced text.
			ProgressBar progress = (ProgressBar) getPageView(currentPosition)
					.findViewById(R.id.image_progress_bar);
			progress.setVisibility(View.VISIBLE);
			progress.setProgress(0);
			// The replacement text and the page index are both passed as strings.
			new ContentLoadTask(this).execute(new String[] { data.getStringExtra("repalceText"),
					String.valueOf(currentPosition) });
			break;
		case 24:
			// The page shows the image as the editor left it.
			String resultPath = data.getStringExtra("result_path");
			if (resultPath != null && resultPath.length() > 0) {
				onImageLoaded(currentPosition, resultPath);
			}
			break;
		case 25:
			// Shared from the web page: this screen closes with the result too.
			setResult(Activity.RESULT_OK);
			finish();
			break;
		}
	}

	@Override
	public void onRequest(BaseRequest request) {
	}

	@Override
	protected void onPause() {
		// Both analytics sessions pause here and resume in onResume.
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
