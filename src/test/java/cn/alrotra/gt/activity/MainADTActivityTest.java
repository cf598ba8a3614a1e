/*
 * Tests MainADTActivity's keyword search, which shows composed images in a pager, and its second
 * tab of recent shares. standIn() resets storage, sounds, the database and ShareUtil, and waitFor
 * polls because images and lists load in the background. The second test first sends a picture
 * from a template detail so the recent-shares directory holds one entry, then grows the list and
 * re-reads it while the grid is scrolled.
 */
package cn.alrotra.gt.activity;

import static cn.alrotra.gt.activity.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alrotra.gt.R;
import cn.alrotra.gt.config.ShareUtil;
import cn.alrotra.gt.data.FileUtils;
import cn.alrotra.gt.data.PathConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainADTActivityTest {

	@Before
	public void setUp() {
		MainActivityTest.standIn();
	}

	private static MainADTActivity start() {
		return Robolectric.buildActivity(MainADTActivity.class, new Intent()).setup().get();
	}

	@Test
	public void aKeywordShowsThePagerOfComposedImages() throws Exception {
		final MainADTActivity activity = start();
		((TextView) activity.findViewById(R.id.search_input)).setText("开心");
		activity.findViewById(R.id.search_button).performClick();
		// The wait ends only when the first page's image has a drawable, not merely when the view
		// exists.
		waitFor(() -> {
			ImageView image = (ImageView) activity.findViewById(R.id.view_template_jpg);
			return image != null && image.getDrawable() != null;
		});
		// Two composed images come back for 开心, and the tuliao fragment stays hidden while they
		// show.
		assertEquals(2, ((ViewPager) activity.findViewById(R.id.tuliao_viewpager)).getAdapter().getCount());
		assertTrue(activity.tuliaoFragment.isHidden());
	}

	@Test
	public void theSecondTabShowsTheRecentSharesAndTheShieldCloses() throws Exception {
		// Emptying the directory makes the one share below the only entry.
		FileUtils.deleteRecursively(new File(PathConstants.LATELY_SHARE_DIR));
		// ShareUtil.mainActivity is set to a built but unstarted MainActivity before the share
		// runs.
		ShareUtil.mainActivity = Robolectric.buildActivity(MainActivity.class).get();
		// a picture sent to WeChat from a template's detail (the WeChat icon's view id is its drawable's)
		TemplateInfoActivityTest.open(TemplateInfoChatActivity.class, 1001, 8, 0, 0, "早上好").findViewById(2130837765)
				.performClick();
		final MainADTActivity activity = start();
		activity.findViewById(R.id.tab_second).performClick();
		waitFor(() -> ((GridView) activity.findViewById(R.id.lately_share_gridview)).getAdapter() != null);
		final GridView grid = (GridView) activity.findViewById(R.id.lately_share_gridview);
		assertEquals(1, grid.getAdapter().getCount());
		// with more than a screenful, the grid scrolled while the tab reads the list anew
		String config = FileUtils.readTextFile(PathConstants.LATELY_SHARE_DIR + "config");
		// Twenty empty local files are appended to config with '#' separators, which makes 21
		// entries.
		for (int i = 0; i < 20; i++) {
			new File(PathConstants.LATELY_SHARE_DIR + "local_" + i).createNewFile();
			config += "#local_" + i;
		}
		Files.write(new File(PathConstants.LATELY_SHARE_DIR + "config").toPath(), config.getBytes());
		// A second tap on the tab reads config again, and the count rises to 21.
		activity.findViewById(R.id.tab_second).performClick();
		waitFor(() -> grid.getAdapter() != null && grid.getCount() == 21);
		// Another read is started and the grid is scrolled by its own height before it ends; the
		// grid must still settle on 21 items.
		activity.findViewById(R.id.tab_second).performClick();
		grid.scrollListBy(grid.getHeight());
		waitFor(() -> grid.getAdapter() != null && grid.getCount() == 21);

		activity.findViewById(R.id.shield).performClick();
		assertTrue(activity.isFinishing());
	}
}
