/*
 * Tests the entry screen that takes the text and routes between the two result screens. Text over
 * the length limit is refused and other text is trimmed. Hot words and the hint come from the
 * backend, and a hot word opens the slide screen like typed text. The slide screen uses request 21
 * and the list screen request 22. A change-of-mode result from either screen opens the other one,
 * and any other OK result closes this screen.
 */
package cn.alrotra.gt.activity;

import static cn.alrotra.gt.activity.SearchActivityTest.opened;
import static cn.alrotra.gt.activity.TuLiaoBlendSlideActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import backend.Backend;
import cn.alrotra.gt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TuLiaoMainActivityTest {

	@Before
	public void setUp() {
		Backend.start();
	}

	/** Started as the main screen's picture-chat tile starts it: no extras. */
	private static TuLiaoMainActivity start() {
		return Robolectric.buildActivity(TuLiaoMainActivity.class, new Intent()).setup().get();
	}

	@Test
	public void typedTextOpensTheSlideScreenAndALongerTextThan30IsRefused() {
		TuLiaoMainActivity activity = start();
		TextView input = (TextView) activity.findViewById(R.id.text_search);
		// 31 characters, one over the limit in the toast, so nothing is started.
		input.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
		activity.findViewById(R.id.button_search).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("最多允许输入30个字符", ShadowToast.getTextOfLatestToast());

		// Surrounding spaces are trimmed before the text is passed on.
		input.setText(" 你好 ");
		activity.findViewById(R.id.button_search).performClick();
		assertEquals("你好", opened(activity, TuLiaoBlendSlideActivity.class, 21).intent.getStringExtra("text"));
	}

	@Test
	public void hintAndHotWordsComeFromTheServerAndAHotWordOpensTheSlideScreen() throws Exception {
		final TuLiaoMainActivity activity = start();
		final GridView grid = (GridView) activity.findViewById(R.id.gridview_historywords);
		// The hot words arrive in the background, so five grid children mean they have been bound.
		waitFor(() -> grid.getChildCount() == 5);
		assertEquals("输入文字，生成图片", ((TextView) activity.findViewById(R.id.text_search)).getHint().toString());

		// Position 1 is the second hot word, which opens the slide screen with its own text.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertEquals("晚安", opened(activity, TuLiaoBlendSlideActivity.class, 21).intent.getStringExtra("text"));
	}

	@Test
	public void aChangeOfModeOpensTheOtherScreenAndAnyOtherResultClosesThisOne() {
		TuLiaoMainActivity activity = start();
		((TextView) activity.findViewById(R.id.text_search)).setText("开心");
		activity.findViewById(R.id.button_search).performClick();
		Intent changeMode = new Intent().putExtra("is_change_mode", true);

		// A change-of-mode result from the slide screen opens the list with the same text, and the
		// same result from the list opens the slide screen again.
		shadowOf(activity).receiveResult(opened(activity, TuLiaoBlendSlideActivity.class, 21).intent, Activity.RESULT_OK, changeMode);
		ShadowActivity.IntentForResult list = opened(activity, TuLiaoBlendListActivity.class, 22);
		assertEquals("开心", list.intent.getStringExtra("text"));
		shadowOf(activity).receiveResult(list.intent, Activity.RESULT_OK, changeMode);
		ShadowActivity.IntentForResult slide = opened(activity, TuLiaoBlendSlideActivity.class, 21);

		// A cancelled result leaves this screen open, while RESULT_OK without the mode flag
		// finishes it and passes RESULT_OK on.
		shadowOf(activity).receiveResult(slide.intent, Activity.RESULT_CANCELED, null);
		assertTrue(!activity.isFinishing());
		shadowOf(activity).receiveResult(slide.intent, Activity.RESULT_OK, null);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}
}
