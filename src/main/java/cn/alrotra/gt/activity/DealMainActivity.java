/*
 * Runs the editing session. onCreate reads the intent, wires the buttons unclickable, clears
 * BitmapCache and starts DealMainLoadTask behind a loading dialog. Rotate happens here, while crop
 * and words come back from their own screens as new files. Each edit becomes a step through
 * BitmapCache.showImage, whose returned position is kept in historyPosition and drives
 * refreshView. After every refresh imagePath follows BitmapCache.getCurrentPath, so favourite,
 * save, share and the final result all act on the step now shown.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.view.ShareDialog;
import cn.alrotra.gt.config.ShareUtil;
import cn.alrotra.gt.data.AppPreferences;
import cn.alrotra.gt.data.BitmapCache;
import cn.alrotra.gt.data.FileUtils;
import cn.alrotra.gt.data.ResourcePaths;

import com.sina.weibo.sdk.api.BaseRequest;
import com.sina.weibo.sdk.api.IWeiboHandler;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.stat.StatService;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The image editor. Every edit (rotate, crop, words) writes a new file and records it in
 * BitmapCache's history, so previous and next step through the edits. Done returns a copy of the
 * current file as result_path.
 * In: image_path, temId and hid (ints), is_from_fav. Requests: 5 crop, 6 words.
 */
public class DealMainActivity extends Activity implements View.OnClickListener, IWeiboHandler.Request {
	/**
	 * The overlay that onLoadingDismissed fades out.
	 */
	View menuView;
	Button previousButton;
	Button nextButton;
	Button shareButton;
	Button cropButton;
	Button rotateButton;
	Button saveButton;
	Button okButton;
	Button wordsButton;
	Button favButton;
	Dialog loadingDialog;
	/** The file now shown; it follows the history. */
	String imagePath;
	/** The history position BitmapCache gave the image now shown. */
	int historyPosition;
	ImageView imageView;
	ShareDialog shareDialog;
	/**
	 * Asked once in onCreate for the supported API level, which decides the share items.
	 */
	IWXAPI wxApi;
	AppPreferences store;
	/**
	 * temId as a string, or "" when the intent has none; a temId of 0 that is present gives "0".
	 */
	String sourceId;
	/**
	 * hid as a string, with the same rule as sourceId.
	 */
	String sourceType;
	/** Opened from the favourites: results say the image was sent. */
	boolean returnResult;
	/** Favourite copies made or removed here: path to "1" added or "2" removed. */
	private final Map favorites = new HashMap();

	/**
	 * A new file name in the temporary folder for an edited image, or null without storage.
	 */
	static String newImagePath() {
		// Keeps asking while the name is taken, so two edits that land on the same name get
		// different files. A null from ResourcePaths ends the loop and is returned.
		String path = ResourcePaths.timestampJpgPath();
		while (path != null && new File(path).exists()) {
			path = ResourcePaths.timestampJpgPath();
		}
		return path;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deal_main);
		Intent intent = getIntent();
		imagePath = intent.getStringExtra("image_path");
		// hasExtra tells an absent value from a real 0, which getIntExtra alone could not.
		sourceId = intent.hasExtra("temId") ? String.valueOf(intent.getIntExtra("temId", 0)) : "";
		sourceType = intent.hasExtra("hid") ? String.valueOf(intent.getIntExtra("hid", 0)) : "";
		returnResult = intent.getBooleanExtra("is_from_fav", false);
		store = new AppPreferences(this);
		wxApi = WXAPIFactory.createWXAPI(this);

		imageView = (ImageView) findViewById(R.id.iv_img_deal);
		menuView = findViewById(R.id.anim_container);
		previousButton = (Button) findViewById(R.id.btn_previous);
		nextButton = (Button) findViewById(R.id.btn_next);
		shareButton = (Button) findViewById(R.id.btn_share);
		cropButton = (Button) findViewById(R.id.btn_crop);
		rotateButton = (Button) findViewById(R.id.btn_rotate);
		saveButton = (Button) findViewById(R.id.btn_download);
		okButton = (Button) findViewById(R.id.btn_done);
		wordsButton = (Button) findViewById(R.id.btn_addwords);
		favButton = (Button) findViewById(R.id.btn_addfavs);
		Button[] buttons = {previousButton, nextButton, shareButton, cropButton, rotateButton, saveButton, wordsButton, favButton};
		// Nothing can be tapped until the image is shown and the menu has gone.
		for (Button button : buttons) {
			button.setOnClickListener(this);
			button.setClickable(false);
		}
		// Back gets its listener outside the list above and stays clickable, so the user can leave
		// while the image is still loading.
		findViewById(R.id.btn_back).setOnClickListener(this);

		shareDialog = new ShareDialog(this);
		shareDialog.setClickListener(new DealMainShareListener(this));
		// Without timeline support the first button (friends) is left out; Sina mode puts Sina first.
		if (wxApi.getWXAppSupportAPI() < Integer.parseInt("21020001", 16)) {
			shareDialog.setItemsSource(new DealMainShareItemsProvider(this));
		}
		if (ShareUtil.sinaMode) {
			shareDialog.setExtraItemsSource(new DealMainShareOrderProvider(this));
		}

		// A new editing session starts with an empty history.
		BitmapCache.clearAll();
		loadingDialog = new Dialog(this);
		loadingDialog.setContentView(R.layout.custom_progress_dialog);
		loadingDialog.show();
		// The empty String array is the AsyncTask's params.
		new DealMainLoadTask(this).execute(new String[0]);
	}

	/**
	 * The menu over the image fades out; its listener turns the buttons on.
	 */
	final void onLoadingDismissed() {
		Animation hide = new AlphaAnimation(1f, 0f);
		hide.setDuration(500);
		hide.setAnimationListener(new DealMainAnimationListener(this));
		menuView.startAnimation(hide);
	}

	/**
	 * Only the words and favourite buttons become clickable here; the other buttons in the
	 * onCreate list are not touched by this method.
	 */
	final void enableEditor() {
		wordsButton.setClickable(true);
		favButton.setClickable(true);
	}

	/**
	 * Previous works only with an earlier step, next only with a later one.
	 */
	final void refreshButtonStates() {
		// Positions start at 1. With three steps at position 3, previous is on and next is off;
		// after going back to 2, both are on.
		previousButton.setEnabled(historyPosition > 1);
		nextButton.setEnabled(historyPosition < BitmapCache.getHistorySize());
		// The mark depends on whether a file with the shown image's name exists in the local
		// package folder, so it can change as the history moves.
		favButton.setBackgroundResource(new File(favoritePath()).exists() ? R.drawable.btn_fav_ed : R.drawable.btn_fav);
	}

	/**
	 * Shows the history's current image and takes its file as the one to share and return.
	 */
	final void refreshView() {
		// Reading imagePath here keeps later favourite, save and share actions on the step now
		// shown.
		imagePath = BitmapCache.getCurrentPath();
		imageView.setImageBitmap(BitmapCache.getCurrentBitmap());
		refreshButtonStates();
	}

	private String favoritePath() {
		// Only the file name is kept, so images with the same name in different folders map to one
		// favourite file.
		return ResourcePaths.localPackagePath(FileUtils.getFileName(imagePath));
	}

	private void rotate() {
		Bitmap current = BitmapCache.getCurrentBitmap();
		String path = newImagePath();
		// A missing bitmap and missing storage both give the storage toast.
		if (current == null || path == null) {
			Toast.makeText(this, "存储卡已拔出，功能不能使用！", Toast.LENGTH_SHORT).show();
			return;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(90);
		// A quarter turn with filtering; width and height swap, so 800x600 becomes 600x800.
		Bitmap rotated = Bitmap.createBitmap(current, 0, 0, current.getWidth(), current.getHeight(), matrix, true);
		BitmapCache.saveJpeg(rotated, path);
		// The new bitmap is passed along with its path, whereas crop and words results pass null.
		historyPosition = BitmapCache.showImage(path, rotated);
		refreshView();
	}

	/**
	 * Adds the image to the favourites, or takes it out when it is there already.
	 */
	private void toggleFavorite() {
		String destPath = favoritePath();
		if (new File(destPath).exists()) {
			FileUtils.deleteFile(destPath);
			// Removing after adding in the same session replaces "1" with "2", so only the last
			// change per file is reported.
			favorites.put(destPath, "2");
			Toast.makeText(this, R.string.success_to_delete_from_favorite, Toast.LENGTH_SHORT).show();
		} else {
			// copyFile takes the target first and the source second.
			FileUtils.copyFile(destPath, imagePath);
			favorites.put(destPath, "1");
			Toast.makeText(this, R.string.success_to_add_to_favorite, Toast.LENGTH_SHORT).show();
		}
		refreshButtonStates();
	}

	/**
	 * Builds the result for both done and back. Each favourite change becomes an extra keyed by
	 * its file path, so the caller must scan the extras. Opened from the favourites with one
	 * favourite removed, back gives RESULT_OK with that extra but no result_path, because the copy
	 * is made only for an OK result code.
	 */
	private void finishWithResult(int resultCode) {
		Intent result = new Intent();
		for (Iterator it = favorites.keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			result.putExtra(key, (String) favorites.get(key));
		}
		if (resultCode == RESULT_OK) {
			// A copy outside the history, which the next editing session deletes.
			String resultPath = newImagePath();
			FileUtils.copyFile(resultPath, imagePath);
			result.putExtra("result_path", resultPath);
		}
		// The favourites read changes made here only from an OK result, as from the template detail.
		setResult(returnResult && !favorites.isEmpty() ? RESULT_OK : resultCode, result);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_previous:
			// goBack and goForward return the new position. The buttons are disabled at the ends,
			// so these calls come only from inside the history.
			historyPosition = BitmapCache.goBack();
			refreshView();
			break;
		case R.id.btn_next:
			historyPosition = BitmapCache.goForward();
			refreshView();
			break;
		case R.id.btn_rotate:
			rotate();
			break;
		case R.id.btn_crop:
			// Crop reads BitmapCache's current bitmap itself, so the intent carries nothing.
			startActivityForResult(new Intent(this, DealCropActivity.class), 5);
			break;
		case R.id.btn_addwords:
			startActivityForResult(new Intent(this, DealWordsActivity.class), 6);
			break;
		case R.id.btn_addfavs:
			toggleFavorite();
			break;
		case R.id.btn_download:
			// Saves the step now shown, as given by imagePath.
			ShareUtil.saveImageToGallery(this, imagePath);
			Toast.makeText(this, R.string.saved_in_gallery, Toast.LENGTH_SHORT).show();
			break;
		case R.id.btn_share:
			// When a rating prompt is due, it opens instead of the share dialog.
			if (ShareUtil.shouldPromptRating(this)) {
				startActivity(new Intent(this, DialogShareKGActivity.class));
			} else {
				shareDialog.show();
			}
			break;
		case R.id.btn_done:
			finishWithResult(RESULT_OK);
			break;
		case R.id.btn_back:
			// The history is emptied before the result is built; the result reads only imagePath
			// and the favourites map, not the cache.
			BitmapCache.clearAll();
			finishWithResult(RESULT_CANCELED);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The crop and words screens hand back the file they wrote; it becomes the next step.
		if (resultCode == RESULT_OK && data != null && (requestCode == 5 || requestCode == 6)) {
			// Only the path the other screen wrote is passed, with no bitmap.
			historyPosition = BitmapCache.showImage(data.getStringExtra("image_path"), null);
			refreshView();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Hardware back behaves like the back button and consumes the key.
			BitmapCache.clearAll();
			finishWithResult(RESULT_CANCELED);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRequest(BaseRequest request) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Both analytics services follow the activity's pause and resume.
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
