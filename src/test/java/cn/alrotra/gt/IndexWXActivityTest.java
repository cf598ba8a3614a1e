/*
 * Robolectric tests of IndexWXActivity started with WeChat request extras: the composed image, or
 * a favourite chosen in FavoritesWXActivity, must answer with the request's transaction and finish
 * the activity. The last test presses the next page while the favourite animation runs and checks
 * the animated view ends hidden. setUp clears IWXAPI.lastResp and the favourites folder so every
 * test starts with no answer and no favourites.
 */
package cn.alrotra.gt;

import static cn.alrotra.gt.activity.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.GridView;

import backend.Backend;
import cn.alrotra.gt.activity.FavoritesWXActivity;
import cn.alrotra.gt.data.FileUtils;
import cn.alrotra.gt.data.PathConstants;

import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class IndexWXActivityTest {

	@Before
	public void setUp() {
		Backend.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Cleared so each assertion sees only this test's answer.
		IWXAPI.lastResp = null;
		// An empty favourites folder makes the count of exactly one in the favourites test hold.
		FileUtils.deleteRecursively(new File(PathConstants.FAV_DIR));
	}

	/** Started as a WeChat get-message request would reach it: its extras carry the transaction. */
	private static IndexWXActivity start() {
		return Robolectric.buildActivity(IndexWXActivity.class,
				new Intent().putExtra("wx_type", 3).putExtra("wx_transaction", "wx-index")).setup().get();
	}

	@Test
	public void theComposedImageAnswersWeChatsRequest() throws Exception {
		final IndexWXActivity activity = start();
		activity.inputText.setText("开心");
		activity.findViewById(R.id.id_submit).performClick();
		// Waits until page 0 holds a template id, meaning the image is composed.
		waitFor(() -> activity.pageData.get("0") != null && ((Map) activity.pageData.get("0")).get("temId") != null);

		activity.findViewById(R.id.id_send_to_wx).performClick();
		// The answer must carry the transaction from the start intent.
		assertEquals("wx-index", IWXAPI.lastResp.transaction);
		assertTrue(IWXAPI.lastResp.message.mediaObject instanceof WXImageObject);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aFavouriteChosenInItsFavouritesAnswersTheRequest() throws Exception {
		final IndexWXActivity activity = start();
		activity.inputText.setText("开心");
		activity.findViewById(R.id.id_submit).performClick();
		waitFor(() -> activity.pageData.get("0") != null && ((Map) activity.pageData.get("0")).get("temId") != null);
		activity.findViewById(R.id.btn_fav).performClick();
		activity.findViewById(R.id.btn_to_favorites).performClick();
		ShadowActivity.IntentForResult favorites = shadowOf(activity).getNextStartedActivityForResult();
		FavoritesWXActivity list = Robolectric.buildActivity(FavoritesWXActivity.class, favorites.intent).setup().get();
		assertEquals(1, ((GridView) list.findViewById(R.id.gridViewFavs)).getAdapter().getCount());

		// Delivers a result as if the favourites screen chose to send a 280 by 350 bitmap to
		// WeChat.
		Intent chosen = new Intent().putExtra("opt_type", "send_wx")
				.putExtra("image_bitmap", Bitmap.createBitmap(280, 350, Bitmap.Config.ARGB_8888));
		shadowOf(activity).receiveResult(favorites.intent, Activity.RESULT_OK, chosen);
		assertEquals("wx-index", IWXAPI.lastResp.transaction);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theNextPagePressedWhileAFavouriteFliesEndsTheFlightOnAPageWithNoTemplateYet() throws Exception {
		final IndexWXActivity activity = start();
		activity.inputText.setText("开心");
		activity.findViewById(R.id.id_submit).performClick();
		waitFor(() -> activity.pageData.get("0") != null && ((Map) activity.pageData.get("0")).get("temId") != null);
		activity.findViewById(R.id.btn_fav).performClick();
		// The animation started by the favourite tap is captured before the page changes.
		Animation flight = activity.findViewById(R.id.id_img_anim).getAnimation();
		activity.findViewById(R.id.btn_right).performClick();
		// The animation is stepped by hand, at time 0 and then at 2000, so its end handling runs
		// and the view is expected GONE.
		flight.getTransformation(0, new Transformation());
		flight.getTransformation(2000, new Transformation());
		assertEquals(View.GONE, activity.findViewById(R.id.id_img_anim).getVisibility());
		// the next page's image is still on its way; it lands here, not in the next test
		waitFor(() -> ((Map) activity.pageData.get("1")).get("temId") != null);
	}
}
