/*
 * Tests the favourites gallery over a folder that setUp deletes and recreates, so each test starts
 * from an empty folder. Files are given prefix and underscore-separated fields in their names and
 * back-dated modification times. The gallery lists them newest first and drops a file that does
 * not fit. By prefix, it opens either the editor or a detail screen with fields parsed from the
 * name. The second test covers edit mode, select all and deleting the selected files.
 */
package cn.alrotra.gt.activity;

import static cn.alrotra.gt.activity.SearchActivityTest.await;
import static cn.alrotra.gt.activity.SearchActivityTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import backend.Backend;
import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.view.GalleryItem;
import cn.alrotra.gt.activity.view.LocalGalleryActivity;
import cn.alrotra.gt.data.FileUtils;
import cn.alrotra.gt.data.PathConstants;
import cn.alrotra.gt.data.ResourcePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {

	@Before
	public void setUp() {
		Backend.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		FileUtils.deleteRecursively(new File(PathConstants.FAVORITES_DIR));
		new File(PathConstants.FAVORITES_DIR).mkdirs();
	}

	/** A file in the folder, modified the given seconds ago. */
	static File file(String dir, String name, int age) {
		File file = new File(dir + name);
		// Three bytes are enough content; the modification time alone decides the listed order.
		FileUtils.writeBytes(new byte[] { 1, 2, 3 }, file.getPath());
		// age * 1000L is computed in long, so large ages do not overflow int.
		file.setLastModified(System.currentTimeMillis() - age * 1000L);
		return file;
	}

	/** The gallery started as the main screen starts it, its files listed. */
	static <T extends LocalGalleryActivity> T open(Class<T> screen) throws Exception {
		final T gallery = Robolectric.buildActivity(screen, new Intent()).setup().get();
		// The test waits until the adapter is set and each item has a child view, so getChildAt
		// indices line up with items.
		await(() -> gallery.gridView.getAdapter() != null && gallery.gridView.getChildCount() == gallery.items.size());
		return gallery;
	}

	static List<String> names(LocalGalleryActivity gallery) {
		List<String> names = new ArrayList<String>();
		for (GalleryItem item : gallery.items) {
			names.add(new File(item.path).getName());
		}
		return names;
	}

	@Test
	public void favouritesListNewestFirstAndOpenTheEditorOrTheDetailByPrefix() throws Exception {
		File chat = file(PathConstants.FAVORITES_DIR, "chat_1001_8_5_jpg", 30);
		// The real preview for 1001 overwrites the file and resets its modification time, so the
		// time is set back to 30 s ago on the next line.
		assertTrue(FileUtils.downloadFile(ResourcePaths.remoteJpgPreviewUrl(1001), chat.getPath(), null));
		chat.setLastModified(System.currentTimeMillis() - 30000);
		file(PathConstants.FAVORITES_DIR, "local_photo_jpg", 20);
		file(PathConstants.FAVORITES_DIR, "gif_2001_0_gif", 10);
		File junk = file(PathConstants.FAVORITES_DIR, "junk.txt", 0);
		FavoritesActivity gallery = open(FavoritesActivity.class);
		// Ages of 10, 20 and 30 s give the order gif, local, chat; junk.txt is deleted from disk
		// while the folder is listed.
		assertEquals(java.util.Arrays.asList("gif_2001_0_gif", "local_photo_jpg", "chat_1001_8_5_jpg"), names(gallery));
		assertFalse(junk.exists());

		gallery.gridView.performItemClick(gallery.gridView.getChildAt(1), 1, 1);
		Intent editor = opened(gallery, DealMainActivity.class, 1).intent;
		// A name without a template prefix opens the editor with request code 1 and the file's
		// path, and no template id.
		assertEquals(ResourcePaths.imageFileName("local_photo_jpg"), editor.getStringExtra("image_path"));
		assertFalse(editor.hasExtra("tem_id"));

		gallery.gridView.performItemClick(gallery.gridView.getChildAt(2), 2, 2);
		ShadowActivity.IntentForResult detail = opened(gallery, TemplateInfoChatActivity.class, 2);
		// "chat_1001_8_5_jpg" yields tem_id 1001, input_max 8 and text_hash_code 5, and opens the
		// detail screen with request code 2.
		assertEquals(1001, detail.intent.getIntExtra("tem_id", 0));
		assertEquals(8, detail.intent.getIntExtra("input_max", 0));
		assertEquals(5, detail.intent.getIntExtra("text_hash_code", 0));
		assertTrue(detail.intent.getBooleanExtra("is_from_fav", false));

		// unfavoured in the detail: the item leaves the gallery when the detail closes
		final TemplateInfoChatActivity info = Robolectric.buildActivity(TemplateInfoChatActivity.class, detail.intent).setup().get();
		await(() -> info.contentLayout.getVisibility() == View.VISIBLE);
		info.findViewById(R.id.go_button).performClick();
		// Pressing go and then back in the detail deletes the favourite file; feeding its result
		// to the gallery drops the item from the list.
		info.findViewById(R.id.back_button).performClick();
		assertFalse(chat.exists());
		shadowOf(gallery).receiveResult(detail.intent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
		assertEquals(java.util.Arrays.asList("gif_2001_0_gif", "local_photo_jpg"), names(gallery));

		// an image sent from the detail closes the gallery too
		shadowOf(gallery).receiveResult(detail.intent, Activity.RESULT_OK, new Intent().putExtra("is_send", true));
		assertTrue(gallery.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
	}

	@Test
	public void selectTwoAndDeleteRemovesThem() throws Exception {
		File a = file(PathConstants.FAVORITES_DIR, "chat_1_1_jpg", 30);
		File b = file(PathConstants.FAVORITES_DIR, "effects_2_1_jpg", 20);
		File c = file(PathConstants.FAVORITES_DIR, "mtr_3_0_jpg", 10);
		FavoritesActivity gallery = open(FavoritesActivity.class);
		gallery.findViewById(R.id.btn_edit).performClick();
		assertEquals(View.VISIBLE, gallery.findViewById(R.id.layout_handle).getVisibility());

		View all = gallery.findViewById(R.id.btn_all);
		// The first press selects all and shows check_all_down; the second clears every selection.
		all.performClick();
		assertEquals(R.drawable.check_all_down, shadowOf(all.getBackground()).getCreatedFromResId());
		all.performClick();
		assertFalse(gallery.items.get(0).selected);

		gallery.gridView.performItemClick(gallery.gridView.getChildAt(0), 0, 0);
		// Newest first, index 0 is mtr_3_0_jpg and index 2 is chat_1_1_jpg. With two of three
		// selected the select-all button shows check_all_normal, and delete removes those two
		// files, leaving effects_2_1_jpg.
		gallery.gridView.performItemClick(gallery.gridView.getChildAt(2), 2, 2);
		assertEquals(R.drawable.check_all_normal, shadowOf(all.getBackground()).getCreatedFromResId());
		gallery.findViewById(R.id.btn_del).performClick();
		assertFalse(c.exists());
		assertFalse(a.exists());
		assertTrue(b.exists());
		assertEquals(java.util.Arrays.asList("effects_2_1_jpg"), names(gallery));
	}
}
