/*
 * Static hub for sending content out of the app. It builds WeChat messages and sends them either
 * as a fresh request or as a response to the WeChat request carried in mainActivity's intent. It
 * answers Weibo requests through sinaActivity's intent and fires Android send and chooser intents.
 * Each enter*Mode method sets one mode flag and pushes a ShareState snapshot onto stateStack; the
 * set*Activity methods then attach activity references to that top snapshot, and
 * restorePreviousState finishes the current activities and returns to the snapshot below. Most
 * send paths first call updateImageCache, which maintains a recent-shares folder with its config
 * index and bumps the share counter.
 */
package cn.alrotra.gt.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseArray;

import cn.alrotra.gt.activity.MainActivity;
import cn.alrotra.gt.activity.ShareWeiboActivity;
import cn.alrotra.gt.activity.StartForGetContentActivity;
import cn.alrotra.gt.activity.StartFromSinaActivity;
import cn.alrotra.gt.activity.view.spinner.SimpleCallback;
import cn.alrotra.gt.data.PathConstants;
import cn.alrotra.gt.data.FileUtils;
import cn.alrotra.gt.data.ResourcePaths;
import cn.alrotra.gt.data.AppPreferences;

import com.sina.weibo.sdk.WeiboSDK;
import com.sina.weibo.sdk.api.IWeiboAPI;
import com.sina.weibo.sdk.api.IWeiboHandler;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.ProvideMessageForWeiboRequest;
import com.sina.weibo.sdk.api.ProvideMultiMessageForWeiboResponse;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.utils.Util;
import com.tencent.mm.sdk.openapi.WXEmojiObject;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.GetMessageFromWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

import java.io.File;
import java.io.IOException;

public final class ShareUtil {

	/**
	 * After any enter*Mode call exactly one of these five flags is true; restorePreviousState
	 * reloads them from the snapshot below the top.
	 */
	public static boolean plainMode = false;
	public static boolean weChatMode = false;
	public static boolean pickMode = false;
	public static boolean captureMode = false;
	public static boolean sinaMode = false;
	/**
	 * When true, restorePreviousState leaves mainActivity running and skips sending the is_back
	 * result to the get-content caller.
	 */
	public static boolean keepMainActivity = false;
	public static boolean sharedToCaller = false;
	public static String callerName = "";
	public static StartFromSinaActivity sinaActivity;
	public static MainActivity mainActivity;
	public static StartForGetContentActivity getContentActivity;

	public static SimpleCallback spinnerView;

	public static ShareCallback callback;

	/**
	 * Used as a stack keyed 0..size-1 in push order, so size()-1 is the top as long as only
	 * pushState and restorePreviousState change it. It is a raw SparseArray, so entries are cast
	 * back to ShareState.
	 */
	public static SparseArray stateStack;

	/**
	 * Wraps a link in a WeChat message; the bitmap bytes become the thumbnail shown with the title
	 * and description.
	 */
	private static WXMediaMessage buildWebpageMessage(String title,
			String content, String url, byte[] bitmap) {
		WXWebpageObject wxWebpageObject = new WXWebpageObject();
		wxWebpageObject.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
		msg.title = title;
		msg.description = content;
		msg.thumbData = bitmap;
		return msg;
	}

	/**
	 * Emoji and image messages both point WeChat at a local file path rather than embedding the
	 * file, with thumbData as the preview.
	 */
	private static WXMediaMessage buildEmojiMessage(String path,
			byte[] thumbData) {
		WXEmojiObject emoji = new WXEmojiObject();
		emoji.setEmojiPath(path);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = emoji;
		msg.thumbData = thumbData;
		return msg;
	}

	private static WXMediaMessage buildImageMessage(String path,
			byte[] thumbData) {
		WXImageObject image = new WXImageObject();
		image.setImagePath(path);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = image;
		msg.thumbData = thumbData;
		return msg;
	}

	/**
	 * Sets description as well as the text object, so the same string is both the body and the
	 * description.
	 */
	private static WXMediaMessage buildTextMessage(String text) {
		WXTextObject textObject = new WXTextObject();
		textObject.text = text;
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObject;
		msg.description = text;
		return msg;
	}

	/**
	 * Resolves a content URI to a file path through the MediaStore DATA column. A null uri returns
	 * null and a null cursor throws. Any row count other than exactly one yields null. The cursor
	 * is closed in finally even when getColumnIndexOrThrow throws.
	 */
	private static String getImagePath(Activity cxt, Uri uri) {
		String path = null;
		if (uri != null) {
			Cursor cursor = cxt.getContentResolver().query(uri, null,
					null, null, null);
			if (cursor == null) {
				throw new IllegalArgumentException("Query on " + uri
						+ " returns null result.");
			}
			try {
				if ((cursor.getCount() == 1) && cursor.moveToFirst()) {
					path = cursor
							.getString(cursor
									.getColumnIndexOrThrow(android.provider.MediaStore.Images.Media.DATA));
				}
			} finally {
				cursor.close();
			}
		}
		return path;
	}

	/**
	 * Builds a reply to the Weibo request that launched sinaActivity, copying its transaction and
	 * package name so the reply matches that request. Requires sinaActivity to be set.
	 */
	private static ProvideMultiMessageForWeiboResponse buildWeiboResponse() {
		Bundle bundle = sinaActivity.getIntent().getExtras();
		ProvideMultiMessageForWeiboResponse response = new ProvideMultiMessageForWeiboResponse();
		ProvideMessageForWeiboRequest request = new ProvideMessageForWeiboRequest(
				bundle);
		response.transaction = request.transaction;
		response.reqPackageName = request.packageName;
		return response;
	}

	/**
	 * Answers a pending WeChat request instead of starting a new one: the request is rebuilt from
	 * mainActivity's launch extras and its transaction copied into the response. Requires
	 * mainActivity; any exception from sendResp is swallowed and reported as false.
	 */
	private static boolean sendWxMessage(IWXAPI wxApi, WXMediaMessage msg) {
		Bundle bundle = mainActivity.getIntent().getExtras();
		GetMessageFromWX.Req wxReq = new GetMessageFromWX.Req(bundle);
		GetMessageFromWX.Resp wxResp = new GetMessageFromWX.Resp();
		wxResp.transaction = wxReq.transaction;
		wxResp.message = msg;
		boolean isOk = false;
		try {
			isOk = wxApi.sendResp(wxResp);
		} catch (Exception e) {
		}
		return isOk;
	}

	/**
	 * Starts a new send request keyed by the current time in milliseconds. When isTimeline is true
	 * but the installed WeChat reports a lower API level, the request does not fail and goes out
	 * with the SDK's default scene instead.
	 */
	private static boolean sendWxMessageCompat(IWXAPI wxApi, WXMediaMessage msg,
			boolean isTimeline) {
		boolean isOk = false;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// timeline sharing needs WeChat API level 0x21020001 or above
		int wxSdkVersion = Integer.parseInt("21020001", 16);
		if (wxApi.getWXAppSupportAPI() >= wxSdkVersion && isTimeline) {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		try {
			// Exceptions are swallowed, so false covers both a rejected request and a thrown one.
			isOk = wxApi.sendReq(req);
		} catch (Exception e) {
		}
		return isOk;
	}

	public static boolean sendWxText(IWXAPI wxApi, String text, boolean isTimeline) {
		WXMediaMessage msg = buildTextMessage(text);
		return sendWxMessageCompat(wxApi, msg, isTimeline);
	}

	/**
	 * Always uses the default scene, since isTimeline is passed as false. A non-empty imageUrl is
	 * used as the name in the recent-shares cache.
	 */
	public static boolean sendWxEmoji(IWXAPI wxApi, String path,
			byte[] thumbData, String imageUrl) {
		if (imageUrl != null && imageUrl.length() > 0) {
			updateImageCache(path, imageUrl);
		}
		WXMediaMessage msg = buildEmojiMessage(path, thumbData);
		return sendWxMessageCompat(wxApi, msg, false);
	}

	public static boolean sendWxImage(IWXAPI wxApi, String path,
			byte[] thumbData, boolean isTimeline, String imageUrl) {
		if (imageUrl != null && imageUrl.length() > 0) {
			updateImageCache(path, imageUrl);
		}
		boolean result = false;
		WXMediaMessage msg = buildImageMessage(path, thumbData);
		result = sendWxMessageCompat(wxApi, msg, isTimeline);
		return result;
	}

	public static boolean sendWxWebpage(IWXAPI wxApi, byte[] thumbData,
			boolean isTimeline, String title, String description, String url) {
		boolean result = false;
		WXMediaMessage msg = buildWebpageMessage(title, description, url,
				thumbData);
		result = sendWxMessageCompat(wxApi, msg, isTimeline);
		return result;
	}

	/**
	 * The *Option variants choose the path: timeline shares start a new request, and the others
	 * are sent as a response to the WeChat request held by mainActivity.
	 */
	public static boolean sendWxTextOption(IWXAPI wxApi, String text,
			boolean isTimeline) {
		boolean result = false;
		if (isTimeline) {
			result = sendWxText(wxApi, text, isTimeline);
		} else {
			WXMediaMessage msg = buildTextMessage(text);
			result = sendWxMessage(wxApi, msg);
		}
		return result;
	}

	/**
	 * Always answers the pending WeChat request; emoji responses have no timeline choice.
	 */
	public static boolean sendWxEmojiSession(IWXAPI wxApi, String path,
			byte[] thumbData, String imageUrl) {
		if (imageUrl != null && imageUrl.length() > 0) {
			updateImageCache(path, imageUrl);
		}
		WXMediaMessage msg = buildEmojiMessage(path, thumbData);
		return sendWxMessage(wxApi, msg);
	}

	/**
	 * Each branch caches a non-empty imageUrl exactly once: the timeline branch does it inside
	 * sendWxImage, and the other branch does it here before answering.
	 */
	public static boolean sendWxImageOption(IWXAPI wxApi, String path,
			byte[] thumbData, boolean isTimeline, String imageUrl) {
		boolean result = false;
		if (isTimeline) {
			result = sendWxImage(wxApi, path, thumbData, isTimeline, imageUrl);
		} else {
			if (imageUrl != null && imageUrl.length() > 0) {
				updateImageCache(path, imageUrl);
			}
			WXMediaMessage msg = buildImageMessage(path, thumbData);
			result = sendWxMessage(wxApi, msg);
		}
		return result;
	}

	public static boolean sendWxWebpageOption(IWXAPI wxApi,
			byte[] thumbData, boolean isTimeline, String title,
			String description, String url) {
		boolean result = false;
		if (isTimeline) {
			result = sendWxWebpage(wxApi, thumbData, isTimeline, title,
					description, url);
		} else {
			WXMediaMessage msg = buildWebpageMessage(title, description, url,
					thumbData);
			result = sendWxMessage(wxApi, msg);
		}
		return result;
	}

	/**
	 * Every enter*Mode method clears the other four flags and pushes a new snapshot. callerName is
	 * kept only by the pick and capture modes and reset to empty by the rest.
	 */
	public static void enterPlainMode() {
		plainMode = true;
		weChatMode = false;
		pickMode = false;
		captureMode = false;
		sinaMode = false;
		callerName = "";
		pushState();
	}

	public static void enterSinaMode() {
		plainMode = false;
		weChatMode = false;
		pickMode = false;
		captureMode = false;
		sinaMode = true;
		callerName = "";
		pushState();
	}

	public static void enterWeChatMode() {
		plainMode = false;
		weChatMode = true;
		pickMode = false;
		captureMode = false;
		sinaMode = false;
		callerName = "";
		pushState();
	}

	/**
	 * caller is stored as given; restorePreviousState checks whether it contains the app's own
	 * package prefix.
	 */
	public static void enterPickMode(String caller) {
		plainMode = false;
		weChatMode = false;
		pickMode = true;
		captureMode = false;
		sinaMode = false;
		callerName = caller;
		pushState();
	}

	public static void enterCaptureMode(String caller) {
		plainMode = false;
		weChatMode = false;
		pickMode = false;
		captureMode = true;
		sinaMode = false;
		callerName = caller;
		pushState();
	}

	/**
	 * Appends a snapshot of the current flags under key size(), so two pushes give keys 0 and 1
	 * and the next push uses 2. Its activity references start null and are filled by the
	 * set*Activity calls that follow.
	 */
	private static void pushState() {
		if (stateStack == null) {
			stateStack = new SparseArray();
		}
		ShareState state = new ShareState();
		state.plainMode = plainMode;
		state.weChatMode = weChatMode;
		state.pickMode = pickMode;
		state.captureMode = captureMode;
		state.sinaMode = sinaMode;
		state.callerName = callerName;
		stateStack.put(stateStack.size(), state);

	}

	/**
	 * Finishes the activities of the current mode, then reloads the snapshot below the top and
	 * drops the top. mainActivity must be non-null unless keepMainActivity is set.
	 */
	public static void restorePreviousState() {
		if (!ShareUtil.keepMainActivity) {
			mainActivity.finish();
		}
		if (getContentActivity != null) {
			// The is_back result is sent only when the caller name contains the app's package
			// prefix and the main activity is being finished as well.
			if (callerName.contains("cn.alrotra.gt") && !ShareUtil.keepMainActivity) {
				Intent intent = new Intent();
				intent.setAction("cn.alrotra.gt.action.SHARE_TO_GET_CONTENT");
				intent.putExtra("is_back", true);
				getContentActivity.setResult(Activity.RESULT_OK, intent);
			}
			getContentActivity.finish();
		}
		if (sinaActivity != null) {
			sinaActivity.finish();
		}
		if (stateStack == null) {
			stateStack = new SparseArray();
		}
		// With two or more entries, index size-2 becomes current and the top is removed; for
		// example, size 3 loads index 1 and removes index 2. With zero or one entry the stack is
		// emptied, and the static fields keep their present values, including the references to
		// the activities just finished.
		if (stateStack.size() > 1) {
			ShareState state = (ShareState) stateStack
					.get(stateStack.size() - 2);
			plainMode = state.plainMode;
			weChatMode = state.weChatMode;
			pickMode = state.pickMode;
			captureMode = state.captureMode;
			sinaMode = state.sinaMode;
			callerName = state.callerName;
			mainActivity = state.mainActivity;
			getContentActivity = state.getContentActivity;
			sinaActivity = state.sinaActivity;

			stateStack.remove(stateStack.size() - 1);
		} else
			stateStack.clear();
	}

	/**
	 * Also records the activity on the top snapshot, so a later restore can bring it back. With an
	 * empty stack only the static field is set; the two setters below follow the same pattern.
	 */
	public static void setMainActivity(MainActivity activity) {
		mainActivity = activity;
		if (stateStack == null) {
			stateStack = new SparseArray();
		}
		if (stateStack.size() > 0) {
			ShareState state = (ShareState) stateStack
					.get(stateStack.size() - 1);
			state.mainActivity = activity;
		}
	}

	public static void setGetContentActivity(StartForGetContentActivity activity) {
		getContentActivity = activity;
		if (stateStack == null) {
			stateStack = new SparseArray();
		}
		if (stateStack.size() > 0) {
			ShareState state = (ShareState) stateStack
					.get(stateStack.size() - 1);
			state.getContentActivity = activity;
		}
	}

	public static void setSinaActivity(StartFromSinaActivity activity) {
		sinaActivity = activity;
		if (stateStack == null) {
			stateStack = new SparseArray();
		}
		if (stateStack.size() > 0) {
			ShareState state = (ShareState) stateStack
					.get(stateStack.size() - 1);
			state.sinaActivity = activity;
		}
	}

	/**
	 * Keeps the recent-shares folder in step with a share. When the derived cache file is missing,
	 * FileUtils.copyFile is called with it and path. The '#'-separated config index is then
	 * rewritten with this name first, and the share count is bumped in user-facing modes. An empty
	 * path returns at once, and imageName must be non-null.
	 */
	private static void updateImageCache(String path, String imageName) {
		if (path == null || path.length() == 0)
			return;
		// Dots become underscores, so a.png becomes a_png before it is used to derive the cache
		// path and stored as a config entry.
		if (imageName.contains(".")) {
			imageName = imageName.replace(".", "_");
		}
		// A null path from ResourcePaths skips all caching, the index update and the share count.
		String dir = ResourcePaths.latelySharePath(imageName);
		if (dir != null) {
			File file = new File(dir);
			if (!file.exists()) {
				FileUtils.copyFile(dir, path);
			}
			// The new entry goes first, so the index runs from most recent to oldest.
			StringBuilder builder = new StringBuilder(imageName + "#");
			String content = FileUtils.readTextFile(PathConstants.LATELY_SHARE_DIR
					+ "config");
			String[] names = content.split("#");
			// Already listed: every other entry whose file still exists is re-listed after the new
			// head, which moves this name to the front. Entries whose files are gone drop out.
			if (content.contains(imageName)) {
				for (String name : names) {
					if (!name.equals(imageName)) {
						File file2 = new File(PathConstants.LATELY_SHARE_DIR + name);
						if (file2.exists()) {
							builder.append(name).append("#");
						}
					}
				}
			} else {
				// New name: at most 14 older entries with existing files are kept, 15 counting the
				// new one, and later entries are passed to deleteFile. For example, 20 listed
				// files with existing files keep the first 14 and delete the other 6.
				int length = 0;
				for (int i = 0; i < names.length; i++) {
					if (length < 14 && names[i].length() > 0) {
						File file2 = new File(PathConstants.LATELY_SHARE_DIR + names[i]);
						if (file2.exists()) {
							builder.append(names[i]).append("#");
							length++;
						}
					} else {
						FileUtils.deleteFile(PathConstants.LATELY_SHARE_DIR + names[i]);
					}
				}
			}
			// Drops the trailing '#' before the index is written back.
			if (builder.toString().endsWith("#")) {
				builder.setLength(builder.length() - 1);
			}
			FileUtils.writeBytes(builder.toString().getBytes(), PathConstants.LATELY_SHARE_DIR
					+ "config");
			// Pick and capture shares are not counted. mainActivity must be set for the counted
			// modes, because the preferences are built from it.
			if (plainMode || weChatMode || sinaMode) {
				AppPreferences pre = new AppPreferences(
						mainActivity);
				pre.incrementShareCount();
				// A share ends a rating prompt put off by "maybe later".
				pre.setNextShowShareKgTip(false);
			}

		}
	}

	public static void cacheImage(String path, String imageName) {
		updateImageCache(path, imageName);
	}

	/**
	 * Caches under imageName using the uri's path, then opens the system chooser, titled with the
	 * activity's title, for a PNG stream. The uri must be non-null.
	 */
	public static void shareImageIntent(Activity a, Uri uri, String imageName) {
		if (imageName != null && imageName.length() > 0) {
			updateImageCache(uri.getPath(), imageName);
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
		a.startActivity(Intent.createChooser(intent, a.getTitle()));
	}

	public static void shareText(Activity a, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
		a.startActivity(Intent.createChooser(intent, a.getTitle()));
	}

	/**
	 * Opens the Weibo share screen with extras. content is added only when non-empty, and
	 * isShareKg is always true.
	 */
	public static void openWeiboShare(Activity a, String platformName,
			String imagePath, String content) {
		Intent intent = new Intent(a, ShareWeiboActivity.class);
		intent.putExtra("platformName", platformName);
		intent.putExtra("imgPath", imagePath);
		if (content != null && content.length() > 0) {
			intent.putExtra("content", content);
		}
		intent.putExtra("isShareKg", true);
		a.startActivity(intent);
	}

	public static void openWeiboAtlasShare(Activity a, String platformName,
			String imagePath, String content, String title, String url) {
		Intent intent = new Intent(a, ShareWeiboActivity.class);
		intent.putExtra("platformName", platformName);
		intent.putExtra("imgPath", imagePath);
		if (content != null && content.length() > 0) {
			intent.putExtra("content", content);
		}
		if (title != null) {
			intent.putExtra("title", title);
		}
		if (url != null && url.length() > 0) {
			intent.putExtra("url", url);
		}
		intent.putExtra("isAtlas", true);
		a.startActivity(intent);
	}

	/**
	 * Unlike the other openers, this one passes every extra as given, including nulls and empty
	 * strings.
	 */
	public static void openWeiboShareWithIds(Activity a, String platformName,
			String imagePath, String content, String imageName, String q,
			String temId, String hid) {
		Intent intent = new Intent(a, ShareWeiboActivity.class);
		intent.putExtra("platformName", platformName);
		intent.putExtra("imgPath", imagePath);
		intent.putExtra("content", content);
		intent.putExtra("imageName", imageName);
		intent.putExtra("q", q);
		intent.putExtra("temId", temId);
		intent.putExtra("hid", hid);
		a.startActivity(intent);
	}

	/**
	 * The Weibo send methods answer the request that launched sinaActivity. They register the
	 * listener against its intent, build the message and send it as a response carrying that
	 * request's transaction.
	 */
	public static void sendWeiboText(Context context, IWeiboHandler.Request listener,
			String text, String imagePath) {
		IWeiboAPI weiboAPI = WeiboSDK.createWeiboAPI(context,
				"YOUR_WEIBO_APP_KEY");
		weiboAPI.requestListener(sinaActivity.getIntent(), listener);
		WeiboMultiMessage message = new WeiboMultiMessage();
		TextObject textObject = new TextObject();
		textObject.text = text;

		message.textObject = textObject;

		ImageObject imageObject = new ImageObject();
		imageObject.imagePath = imagePath;
		message.imageObject = imageObject;

		ProvideMultiMessageForWeiboResponse response = buildWeiboResponse();
		response.multiMessage = message;

		weiboAPI.sendResponse(response);
	}

	/**
	 * Same flow as sendWeiboText, but image only, and it updates the recent-share cache first, so
	 * imageName must not be null.
	 */
	public static void sendWeiboImage(Context context, IWeiboHandler.Request listener,
			String path, String imageName) {
		IWeiboAPI weiboAPI = WeiboSDK.createWeiboAPI(context,
				"YOUR_WEIBO_APP_KEY");
		weiboAPI.requestListener(sinaActivity.getIntent(), listener);

		updateImageCache(path, imageName);

		WeiboMultiMessage message = new WeiboMultiMessage();
		ImageObject imageObject = new ImageObject();
		imageObject.imagePath = path;
		message.imageObject = imageObject;

		ProvideMultiMessageForWeiboResponse response = buildWeiboResponse();
		response.multiMessage = message;

		weiboAPI.sendResponse(response);
	}

	public static void sendWeiboWebpage(Context context, IWeiboHandler.Request listener,
			String title, String description, byte[] thumbData, String url,String defaultText) {
		IWeiboAPI weiboAPI = WeiboSDK.createWeiboAPI(context,
				"YOUR_WEIBO_APP_KEY");
		weiboAPI.requestListener(sinaActivity.getIntent(), listener);
		WeiboMultiMessage message = new WeiboMultiMessage();
		WebpageObject webpageObject = new WebpageObject();
		// Each web page object gets a fresh id from the SDK.
		webpageObject.identify = Util.generateId();
		webpageObject.title = title;
		webpageObject.description = description;

		webpageObject.thumbData = thumbData;

		webpageObject.actionUrl = url;
		webpageObject.defaultText = defaultText;

		message.mediaObject = webpageObject;

		ProvideMultiMessageForWeiboResponse response = buildWeiboResponse();
		response.multiMessage = message;
		weiboAPI.sendResponse(response);
	}

	/**
	 * Sets the result for the activity that asked for content: the shared uri goes back as the
	 * data of a SHARE_TO_GET_CONTENT intent. Requires getContentActivity and leaves it unfinished.
	 */
	public static void returnShareToGetContent(Uri uri, String imageName) {
		if (imageName != null && imageName.length() > 0) {
			updateImageCache(uri.getPath(), imageName);
		}
		Intent intent = new Intent();

		intent.setData(uri);
		intent.setAction("cn.alrotra.gt.action.SHARE_TO_GET_CONTENT");

		// In capture mode, when the caller supplied an EXTRA_OUTPUT URI whose path lies outside
		// this app's data directory, FileUtils.copyFile is also called with that output path and
		// the shared file's path.
		if (ShareUtil.captureMode) {
			Intent data = getContentActivity.getIntent();
			Object output = data.getExtras() == null ? null : data.getExtras().get(MediaStore.EXTRA_OUTPUT);
			if (output instanceof Uri) {
				String outputPath = ((Uri) output).getPath();
				if (outputPath != null
						&& !isInsideAppData(getContentActivity, outputPath)) {
					FileUtils.copyFile(outputPath, uri.getPath());
				}
			}
		}

		getContentActivity.setResult(Activity.RESULT_OK, intent);
	}

	/**
	 * Compares canonical paths, so ".." segments and symlinks are resolved first. The separator
	 * check stops a base like /data/x from matching /data/xy. An IOException counts as inside, so
	 * the copy is skipped.
	 */
	private static boolean isInsideAppData(Context context, String path) {
		try {
			String base = new File(context.getApplicationInfo().dataDir)
					.getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.equals(base)
					|| target.startsWith(base + File.separator);
		} catch (IOException e) {
			return true;
		}
	}

	/**
	 * Example: counts 3, 6 and 9 prompt, 4 does not, and 0 never does, as long as the tip is
	 * enabled and not put off.
	 */
	public static boolean shouldPromptRating(Context context) {
		AppPreferences pre = new AppPreferences(
				context);
		int count = pre.getShareCount();
		// Every third share, unless the prompt was turned off or put off until the next share.
		if (pre.isShowShareKgTip() && !pre.isNextShowShareKgTip() && count > 0 && count % 3 == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Inserts the file into the MediaStore, resolves the new entry back to a file path and asks
	 * the media scanner to scan that file. Any exception along the way is swallowed, so the caller
	 * gets no sign of failure.
	 */
	public static void saveImageToGallery(Activity cxt, String path) {
		try {
			String insertedUri = MediaStore.Images.Media.insertImage(
					cxt.getContentResolver(), path, "", "");
			String filePath = getImagePath(cxt, Uri.parse(insertedUri));
			File file = new File(filePath);
			Uri uri = Uri.fromFile(file);
			cxt.sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
		} catch (Exception e) {
		}
	}

}
