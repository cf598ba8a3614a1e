/*
 * Drives the custom-category screen through two preview searches and the add button's three
 * outcomes. The first preview uses a keyword with no materials and the second one that has
 * materials. The add outcomes are a title already stored, an empty keyword, and a new title handed
 * back as the result. Database rows and waits for later results come from helpers in the other
 * activity tests.
 */
package cn.alrotra.gt.activity;

import static cn.alrotra.gt.activity.ChildClassifyActivityTest.emptyDao;
import static cn.alrotra.gt.activity.ChildClassifyActivityTest.stored;
import static cn.alrotra.gt.activity.SearchActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import backend.Backend;
import cn.alrotra.gt.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreClassifyCustomActivityTest {

	@Before
	public void setUp() {
		// The backend must be running before the activity asks it for materials, and storage is
		// reported as mounted for any code that checks it.
		Backend.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Leaves no rows behind for the other tests that share the database. */
	@After
	public void tearDown() {
		emptyDao();
	}

	@Test
	public void aPreviewShowsTheMaterialsAndAddRefusesEmptyAndKnownTitles() throws Exception {
		// A freshly emptied table gets one type "1" row with this title, so adding the same title
		// later is refused as already existing.
		stored(emptyDao(), "宠物", "1");
		// as the last cell of the more-categories grid starts it
		final MoreClassifyCustomActivity activity = Robolectric.buildActivity(
				MoreClassifyCustomActivity.class, new Intent()).setup().get();
		// In this screen more_custom_cancel serves as the preview button, and more_restore below
		// serves as the add button.
		View preview = activity.findViewById(R.id.more_custom_cancel);
		final AdapterView<?> list = (AdapterView<?>) activity.findViewById(R.id.more_waterfall_list_view);
		activity.keywordInput.setText("无此");
		preview.performClick();
		// The result shows up later than the click, so await keeps checking until the no-picture
		// image is visible.
		await(() -> activity.findViewById(R.id.img_no_pic).getVisibility() == View.VISIBLE);

		activity.keywordInput.setText("宠物");
		preview.performClick();
		await(() -> list.getAdapter() != null);
		// Two materials are expected for this keyword, and once they load the no-picture image is
		// hidden again.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(View.GONE, activity.findViewById(R.id.img_no_pic).getVisibility());

		View add = activity.findViewById(R.id.more_restore);
		add.performClick();
		assertEquals("已存在该分类.", ShadowToast.getTextOfLatestToast());
		// After more_custom_confirm is clicked, the add button finds no keyword and keeps the
		// screen open.
		activity.findViewById(R.id.more_custom_confirm).performClick();
		add.performClick();
		assertEquals("请输入关键字.", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		activity.keywordInput.setText("猫咪");
		add.performClick();
		// A title that is neither empty nor stored ends the screen with RESULT_OK and returns the
		// title in the "title" extra.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("猫咪", shadowOf(activity).getResultIntent().getStringExtra("title"));
	}
}
