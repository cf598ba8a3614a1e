/*
 * Tests the image editor and the screens it starts, under Robolectric. openEditor writes a 200×100
 * JPEG, clears the static share flags and opens the editor as the template detail screen would. It
 * waits until the loading dialog has closed and BitmapCache holds a bitmap. follow and
 * returnResult imitate Android's start-for-result round trip. follow checks the class and request
 * code of the next started screen and builds it from that intent; returnResult passes the finished
 * screen's result code and intent back to its starter. The tests cover rotation with undo and
 * redo, favourites, cropping, composing words with a pinch, and the share grid. Each test ends by
 * removing the recent share folder.
 */
package cn.alrotra.gt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import backend.Backend;
import cn.alrotra.gt.R;
import cn.alrotra.gt.config.ShareUtil;
import cn.alrotra.gt.data.AppPreferences;
import cn.alrotra.gt.data.BitmapCache;
import cn.alrotra.gt.data.FileUtils;
import cn.alrotra.gt.data.PathConstants;
import cn.alrotra.gt.data.ResourcePaths;

import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class DealMainActivityTest {

	private DealMainActivity editor;
	private String source;

	static void waitFor(Callable<Boolean> done) throws Exception {
		// Polls at most 200 times, 25 ms apart, which gives background work about five seconds
		// before the test fails. The main looper is idled before each check so that posted
		// callbacks have already run.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(25);
		}
		fail("timed out");
	}

	static String writeImage(int width, int height) throws Exception {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		// Fills the top-left quarter, 100×50 for a 200×100 image, so the picture is not one flat
		// area.
		image.getGraphics().fillRect(0, 0, width / 2, height / 2);
		// Each call writes to a new path from timestampJpgPath rather than overwriting an earlier
		// image.
		String path = ResourcePaths.timestampJpgPath();
		ImageIO.write(image, "jpg", new File(path));
		return path;
	}

	static int[] size(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds only the header is read; decodeFile then returns no bitmap, and
		// only outWidth and outHeight are used.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		return new int[] {options.outWidth, options.outHeight};
	}

	@Before
	public void openEditor() throws Exception {
		Backend.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// These flags are static and sinaModePutsSinaFirst sets one of them, so every setup clears
		// all three before building the editor.
		ShareUtil.plainMode = ShareUtil.weChatMode = ShareUtil.sinaMode = false;
		// Gives every data source a default MediaInfo, which ShadowMediaPlayer needs before a
		// player can be prepared on that source.
		ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo());
		source = writeImage(200, 100);
		// As the template detail screen opens it (request 11).
		Intent intent = new Intent().putExtra("image_path", source).putExtra("temId", 12).putExtra("hid", 0)
				.putExtra("is_from_tempate_info", true);
		editor = Robolectric.buildActivity(DealMainActivity.class, intent).setup().get();
		// The dialog can close before the cache is filled, so both conditions are awaited.
		waitFor(() -> !editor.loadingDialog.isShowing() && BitmapCache.getCurrentBitmap() != null);
	}

	@After
	public void dropRecentShares() {
		FileUtils.deleteRecursively(new File(PathConstants.LATELY_SHARE_DIR));
	}

	/** Starts the screen the editor asked for, as Android would. */
	private <T extends Activity> T follow(Activity from, Class<T> type, int requestCode) {
		ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
		// Comparing the component's class name and the request code confirms the editor started
		// the intended screen for a result.
		assertEquals(type.getName(), next.intent.getComponent().getClassName());
		assertEquals(requestCode, next.requestCode);
		return Robolectric.buildActivity(type, next.intent).setup().get();
	}

	/** Hands a finished screen's result back to the one that started it. */
	private static void returnResult(Activity from, Activity to) {
		assertTrue(from.isFinishing());
		// The finished screen's own starting intent stands for the request, and its recorded
		// result code and data are delivered to the starter.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/** Fingers at x0, y0, x1, y1, ... */
	private static void touch(View view, int action, float... xy) {
		// Each x, y pair becomes one finger, and pointer ids are the indices 0, 1, and so on.
		MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < fingers.length; i++) {
			fingers[i] = new MotionEvent.PointerProperties();
			fingers[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now; after the counts come meta state 0, button state
		// 0, x and y precision 1, then device, edge flags, source and flags all 0.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, fingers.length, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void rotateUndoRedoFavouriteAndDone() throws Exception {
		editor.rotateButton.performClick();
		// Rotating the 200×100 source gives a bitmap 100 wide, and history holds the original and
		// the rotated image. imagePath now names the rotated file, which is also 100 wide on disk.
		assertEquals(100, BitmapCache.getCurrentBitmap().getWidth());
		assertEquals(2, BitmapCache.getHistorySize());
		String rotated = editor.imagePath;
		assertEquals(100, size(rotated)[0]);

		editor.previousButton.performClick();
		assertEquals(200, BitmapCache.getCurrentBitmap().getWidth());
		// After one undo the history is at its first entry, so previous is disabled and next is
		// enabled; redo returns the same rotated path, not a new file.
		assertFalse(editor.previousButton.isEnabled());
		assertTrue(editor.nextButton.isEnabled());
		editor.nextButton.performClick();
		assertEquals(rotated, editor.imagePath);

		// The favourite button adds a copy to the favourites, and takes it out again.
		File favourite = new File(ResourcePaths.localPackagePath(FileUtils.getFileName(rotated)));
		editor.findViewById(R.id.btn_addfavs).performClick();
		assertTrue(favourite.exists());
		editor.findViewById(R.id.btn_addfavs).performClick();
		assertFalse(favourite.exists());

		editor.okButton.performClick();
		assertTrue(editor.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		String result = shadowOf(editor).getResultIntent().getStringExtra("result_path");
		// The result handed back is the rotated image: 100 wide and 200 high.
		assertEquals(100, size(result)[0]);
		assertEquals(200, size(result)[1]);

		// The next session, on a copy as the detail screen makes one, starts with an empty history
		// and leaves the file handed back.
		String copy = ResourcePaths.imageFileName("again.jpg");
		FileUtils.copyFile(copy, result);
		// The second editor reuses the first intent's extras with only image_path replaced.
		DealMainActivity next = Robolectric.buildActivity(DealMainActivity.class,
				new Intent(editor.getIntent()).putExtra("image_path", copy)).setup().get();
		// BitmapCache is static and still holds the first session, so the wait is for its current
		// path to become the copy.
		waitFor(() -> !next.loadingDialog.isShowing() && copy.equals(BitmapCache.getCurrentPath()));
		// A history size of 1 shows the new session did not carry over the old one; back must
		// leave the first result file on disk.
		assertEquals(1, BitmapCache.getHistorySize());
		next.findViewById(R.id.btn_back).performClick();
		assertTrue(new File(result).exists());
	}

	@Test
	public void openedFromTheFavouritesBackReturnsTheFavouriteChange() throws Exception {
		DealMainActivity fromFav = Robolectric.buildActivity(DealMainActivity.class,
				new Intent().putExtra("image_path", writeImage(40, 40)).putExtra("is_from_fav", true)).setup().get();
		waitFor(() -> !fromFav.loadingDialog.isShowing());
		String favourite = ResourcePaths.localPackagePath(FileUtils.getFileName(fromFav.imagePath));
		fromFav.favButton.performClick();
		fromFav.findViewById(R.id.btn_back).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(fromFav).getResultCode());
		// The result maps the favourite's path to "1" after the favourite button is pressed; the
		// test then deletes that file.
		assertEquals("1", shadowOf(fromFav).getResultIntent().getStringExtra(favourite));
		new File(favourite).delete();
	}

	@Test
	public void cropKeepsTheFramedPart() throws Exception {
		editor.cropButton.performClick();
		DealCropActivity crop = follow(editor, DealCropActivity.class, 5);
		// The test waits until the crop screen has created its overlay before reading it.
		waitFor(() -> crop.selectedOverlay != null);
		// The default frame is a centred square of four fifths of the short side.
		assertEquals(new Rect(60, 10, 140, 90), crop.selectedOverlay.getCropArea());

		// Dragging the frame's left edge outwards widens it on both sides.
		Rect frame = crop.selectedOverlay.cropRect;
		// The drag starts at the midpoint of the frame's left edge and moves 20 px left on the
		// same row; the height must stay 80.
		touch(crop.cropView, MotionEvent.ACTION_DOWN, frame.left, frame.centerY());
		touch(crop.cropView, MotionEvent.ACTION_MOVE, frame.left - 20, frame.centerY());
		touch(crop.cropView, MotionEvent.ACTION_UP, frame.left - 20, frame.centerY());
		Rect area = crop.selectedOverlay.getCropArea();
		assertTrue(area.width() > 80);
		assertEquals(80, area.height());

		crop.findViewById(R.id.save).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		String cropped = shadowOf(crop).getResultIntent().getStringExtra("image_path");
		// The saved file's size matches the crop area exactly.
		assertEquals(area.width(), size(cropped)[0]);
		assertEquals(80, size(cropped)[1]);

		returnResult(crop, editor);
		assertEquals(cropped, editor.imagePath);
		// The returned crop becomes the editor's current file and adds a second history entry.
		assertEquals(2, BitmapCache.getHistorySize());
	}

	@Test
	public void wordsAreComposedOntoTheImage() throws Exception {
		editor.wordsButton.performClick();
		DealWordsActivity words = follow(editor, DealWordsActivity.class, 6);
		// The bubble tab is checked when the words screen opens.
		waitFor(() -> words.wordView.getDrawable() != null);
		assertTrue(words.bubbleTab.isChecked());

		words.findViewById(R.id.btn_edit_words).performClick();
		// Request code 8 opens the text input screen; its text and left alignment come back as
		// words.text and alignType "1".
		DealInputWordsActivity input = follow(words, DealInputWordsActivity.class, 8);
		((EditText) input.findViewById(R.id.input_words)).setText("你好");
		input.findViewById(R.id.btn_align_left).performClick();
		input.findViewById(R.id.btn_input_words).performClick();
		returnResult(input, words);
		assertEquals("你好", words.text);
		assertEquals("1", words.alignType);

		words.findViewById(R.id.bubble2).performClick();
		words.findViewById(R.id.btn_color_words).performClick();
		words.findViewById(R.id.color_3).performClick();
		// Choosing a colour unchecks the bubble tab and shows the colour menu.
		assertFalse(words.bubbleTab.isChecked());
		assertEquals(View.VISIBLE, words.findViewById(R.id.hsv_color_menu).getVisibility());
		// Drawn once, the words have a place on the view that a finger can move.
		words.wordView.draw(new Canvas(Bitmap.createBitmap(words.wordView.getWidth(), words.wordView.getHeight(), Bitmap.Config.ARGB_8888)));
		float x = words.wordView.getWidth() / 2f;
		float y = words.wordView.getHeight() / 2f;
		touch(words.wordView, MotionEvent.ACTION_DOWN, x, y);
		touch(words.wordView, MotionEvent.ACTION_MOVE, x + 10, y + 10);
		// a second finger before the next frame, then both drawn apart: the words grow
		touch(words.wordView, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x + 10, y + 10, x + 60, y + 10);
		words.wordView.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
		// The fingers are now 100 px apart, twice the 50 px they had at the second finger's down,
		// which is why a scale of 2.0 is expected.
		touch(words.wordView, MotionEvent.ACTION_MOVE, x + 10, y + 10, x + 110, y + 10);
		touch(words.wordView, MotionEvent.ACTION_UP, x + 10, y + 10);
		Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		words.wordView.draw(frame);
		// Robolectric's shadow canvas records drawing calls as text, so the scale used in the last
		// draw appears in its description.
		assertTrue(shadowOf(frame).getDescription().contains("scale 2.0 2.0"));

		words.findViewById(R.id.btn_done).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(words).getResultCode());
		String composed = shadowOf(words).getResultIntent().getStringExtra("image_path");
		Bitmap shown = ((android.graphics.drawable.BitmapDrawable) words.wordView.getDrawable()).getBitmap();
		// The composed file has the same size as the bitmap shown in the word view.
		assertEquals(shown.getWidth(), size(composed)[0]);
		assertEquals(shown.getHeight(), size(composed)[1]);

		returnResult(words, editor);
		assertEquals(composed, editor.imagePath);
		assertNotEquals(source, editor.imagePath);
	}

	@Test
	public void shareToWeChatHandsTheImageOver() throws Exception {
		editor.shareButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(editor.shareDialog.isShowing());
		GridView grid = (GridView) editor.shareDialog.findViewById(R.id.shareSelector);
		// Eight share targets are offered; the WeChat target is found among the grid's children by
		// its tag.
		assertEquals(8, grid.getAdapter().getCount());
		View weixin = null;
		for (int i = 0; i < grid.getChildCount(); i++) {
			if ("btn_share_to_weixin".equals(grid.getChildAt(i).getTag())) {
				weixin = grid.getChildAt(i).findViewById(R.id.shareButton);
			}
		}
		weixin.performClick();

		assertFalse(editor.shareDialog.isShowing());
		// IWXAPI.lastReq holds the last request sent; the image object carries the editor's
		// current path, and the WeChat share count becomes 1.
		WXImageObject image = (WXImageObject) IWXAPI.lastReq.message.mediaObject;
		assertEquals(editor.imagePath, image.imagePath);
		assertEquals(1, new AppPreferences(editor).getShareWxCount());
	}

	@Test
	public void sinaModePutsSinaFirst() throws Exception {
		// Set before the editor is built; the final line puts the static flag back for later
		// tests.
		ShareUtil.sinaMode = true;
		DealMainActivity sina = Robolectric.buildActivity(DealMainActivity.class,
				new Intent().putExtra("image_path", writeImage(50, 50))).setup().get();
		waitFor(() -> !sina.loadingDialog.isShowing());
		sina.shareButton.performClick();
		GridView grid = (GridView) sina.shareDialog.findViewById(R.id.shareSelector);
		assertEquals("btn_share_to_sina", grid.getAdapter().getItem(0));
		assertEquals("btn_share_to_friends", grid.getAdapter().getItem(1));
		ShareUtil.sinaMode = false;
	}
}
