/*
 * Drives the WeChat favourites grid and its editor under Robolectric, with each favourite made as
 * a real JPEG file in PathConstants.FAV_DIR. setUp empties that directory so every count starts
 * from what the test itself writes. favourite() writes a file named as the index screens name it,
 * favourites() builds the grid screen, and openFirst() taps the first cell and returns the editor
 * intent it started. Each test then builds EditFavoritesWXActivity from that intent and hands the
 * editor's result back to the grid with receiveResult, so the whole round trip runs inside one
 * test.
 */
package cn.alrotra.gt.activity;

import static cn.alrotra.gt.activity.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.GridView;

import backend.Backend;
import cn.alrotra.gt.R;
import cn.alrotra.gt.data.PathConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FavoritesWXActivityTest {

	@Before
	public void setUp() {
		// The Backend is started before any screen is built, so the screens built later find it
		// running.
		Backend.start();
		// Favourites live on external storage, so the card must read as mounted before any screen
		// looks for files.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Files left by an earlier test would raise the grid counts asserted below; listFiles
		// returns null while the directory does not exist yet, and the loop guard covers that.
		File[] left = new File(PathConstants.FAV_DIR).listFiles();
		for (int i = 0; left != null && i < left.length; i++) {
			left[i].delete();
		}
	}

	/** A favourite as the index screens save it: template id, input max and the text's hash. */
	static File favourite(String text) throws Exception {
		File dir = new File(PathConstants.FAV_DIR);
		dir.mkdirs();
		// For "晚安" the name is 1002_6_ followed by that string's String.hashCode; the retagged
		// file in the first test is rebuilt from the same pattern, and the 6 read back as inputMax
		// comes from this second field.
		File file = new File(dir, "1002_6_" + text.hashCode() + ".jpg");
		// The bytes are copied from a test resource so the file decodes as a real image; a missing
		// resource would leave in null and the first read would throw.
		InputStream in = FavoritesWXActivityTest.class.getResourceAsStream("/backend/img/chat.jpg");
		FileOutputStream out = new FileOutputStream(file);
		byte[] buffer = new byte[4096];
		// read returns -1 at the end of the stream, which ends the loop; a 4096-byte buffer never
		// gives a 0 read.
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		out.close();
		in.close();
		return file;
	}

	private static FavoritesWXActivity favourites() {
		// setup() runs create, start, resume and visible, so the grid has been filled when this
		// returns.
		return Robolectric.buildActivity(FavoritesWXActivity.class, new Intent()).setup().get();
	}

	/** A tap on the first favourite opens it for editing. */
	private static ShadowActivity.IntentForResult openFirst(FavoritesWXActivity favorites) {
		GridView grid = (GridView) favorites.findViewById(R.id.gridViewFavs);
		// performItemClick needs a view for position 0, so one is made from the adapter instead of
		// taken from the laid-out children.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		// getNextStartedActivityForResult removes the recorded start, so a second call would not
		// see it again.
		ShadowActivity.IntentForResult edit = shadowOf(favorites).getNextStartedActivityForResult();
		assertEquals(EditFavoritesWXActivity.class.getName(), edit.intent.getComponent().getClassName());
		return edit;
	}

	@Test
	public void theFavouriteFavouritedAgainWithNewTextJoinsTheList() throws Exception {
		File saved = favourite("晚安");
		FavoritesWXActivity favorites = favourites();
		GridView grid = (GridView) favorites.findViewById(R.id.gridViewFavs);
		assertEquals(1, grid.getAdapter().getCount());
		ShadowActivity.IntentForResult edit = openFirst(favorites);
		// The editor receives the favourite's absolute path as imagePath.
		assertEquals(saved.getAbsolutePath(), edit.intent.getStringExtra("imagePath"));

		// Built from the very intent the grid started, as the system would build it.
		final EditFavoritesWXActivity editor = Robolectric.buildActivity(EditFavoritesWXActivity.class, edit.intent).setup().get();
		editor.findViewById(R.id.edit_btn_to_replace).performClick();
		Intent replace = shadowOf(editor).getNextStartedActivityForResult().intent;
		// The replace screen is given the input max of 6 taken from the file name.
		assertEquals(6, replace.getIntExtra("inputMax", 0));
		// The current drawable is kept so the wait below can tell when the editor has redrawn the
		// picture with the new text.
		final Drawable shown = editor.mainImage.getDrawable();
		// The result is shaped as the replace screen returns it, under the key repalceText that
		// the editor reads.
		shadowOf(editor).receiveResult(replace, Activity.RESULT_OK, new Intent().putExtra("repalceText", "早点睡"));
		waitFor(() -> editor.mainImage.getDrawable() != shown);
		// Favouriting after the redraw writes a second file whose hash part is that of 早点睡; the
		// grid ends with two entries.
		editor.findViewById(R.id.edit_btn_fav).performClick();
		File retagged = new File(PathConstants.FAV_DIR + "1002_6_" + "早点睡".hashCode() + ".jpg");
		assertTrue(retagged.exists());

		editor.findViewById(R.id.btn_back_to_fav).performClick();
		// Going back returns an intent whose extra, keyed by the new file's absolute path, is "1".
		assertEquals("1", shadowOf(editor).getResultIntent().getStringExtra(retagged.getAbsolutePath()));
		// Once this result is delivered, the grid's adapter counts 2 without the screen being
		// rebuilt.
		shadowOf(favorites).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
		assertEquals(2, grid.getAdapter().getCount());
	}

	@Test
	public void theFavouriteChosenToSendGoesBackWithItsImage() throws Exception {
		favourite("晚安");
		FavoritesWXActivity favorites = favourites();
		ShadowActivity.IntentForResult edit = openFirst(favorites);
		EditFavoritesWXActivity editor = Robolectric.buildActivity(EditFavoritesWXActivity.class, edit.intent).setup().get();
		// Sending finishes the editor at once, leaving a result intent behind.
		editor.findViewById(R.id.edit_fav_send_to_wx).performClick();
		assertTrue(editor.isFinishing());

		// Fed back into the grid, that result makes the grid finish too, with RESULT_OK and the
		// picture as the image_bitmap parcelable.
		shadowOf(favorites).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
		assertEquals(Activity.RESULT_OK, shadowOf(favorites).getResultCode());
		assertNotNull(shadowOf(favorites).getResultIntent().getParcelableExtra("image_bitmap"));
		assertTrue(favorites.isFinishing());
	}

	@Test
	public void selectedFavouritesAreDeleted() throws Exception {
		File saved = favourite("晚安");
		FavoritesWXActivity favorites = favourites();
		// btn_edit turns on selection mode; without it an item click would open the editor, as
		// openFirst shows.
		favorites.findViewById(R.id.btn_edit).performClick();
		GridView grid = (GridView) favorites.findViewById(R.id.gridViewFavs);
		// Every cell is selected, so btn_del must remove the file from disk and leave the adapter
		// empty.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
		}
		favorites.findViewById(R.id.btn_del).performClick();
		assertFalse(saved.exists());
		assertEquals(0, grid.getAdapter().getCount());
	}
}
