package cn.alrotra.gt.activity;

import static cn.alrotra.gt.activity.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import cn.alrotra.gt.R;
import cn.alrotra.gt.config.ShareUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartForGetContentActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** The main screen the last request reached. */
	public static MainActivity main;

	@Before
	public void setUp() {
		standIn();
	}

	/** The main screen's stand-ins (servers, card, sounds, a plain start) for the entries' tests. */
	public static void standIn() {
		MainActivityTest.standIn();
	}

	/**
	 * The rest of the way a request takes once its entry screen opened the splash: the splash hands
	 * its extras to the main screen, where the user opens a picture template with a text.
	 */
	public static TemplateInfoChatActivity chooseTemplate(Intent splash) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(StartLoadingActivity.class.getName(), splash.getComponent().getClassName());
		main = Robolectric.buildActivity(MainActivity.class, new Intent(splash).setClass(app, MainActivity.class)).setup().get();
		final TemplateInfoChatActivity template = Robolectric.buildActivity(TemplateInfoChatActivity.class,
				new Intent().putExtra("tem_id", 1002).putExtra("input_max", 6).putExtra("ext_flag", 0)
						.putExtra("hid", 0).putExtra("text", "晚安")).setup().get();
		waitFor(() -> template.findViewById(R.id.template_info_progress_bar).getVisibility() == View.GONE);
		return template;
	}

	private StartForGetContentActivity request(Intent intent) {
		assertEquals(StartForGetContentActivity.class.getName(),
				app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		ActivityController<StartForGetContentActivity> controller = Robolectric.buildActivity(
				StartForGetContentActivity.class, intent);
		shadowOf(controller.get()).setCallingActivity(new ComponentName("com.example.notes", "com.example.notes.EditActivity"));
		return controller.setup().get();
	}

	@Test
	public void aPickedImageGoesBackToTheCallerAsAUri() throws Exception {
		StartForGetContentActivity entry = request(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
		assertTrue(ShareUtil.pickMode);
		assertEquals("com.example.notes/com.example.notes.EditActivity", ShareUtil.callerName);

		TemplateInfoChatActivity template = chooseTemplate(shadowOf(entry).getNextStartedActivity());
		template.findViewById(R.id.share_button).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(entry).getResultCode());
		Intent result = shadowOf(entry).getResultIntent();
		assertEquals("cn.alrotra.gt.action.SHARE_TO_GET_CONTENT", result.getAction());
		assertTrue(new File(result.getData().getPath()).length() > 0);
		assertTrue(entry.isFinishing());
	}

	@Test
	public void aCaptureRequestGetsTheImageWrittenToItsOutput() throws Exception {
		File output = new File(Environment.getExternalStorageDirectory(), "notes/capture.jpg");
		output.getParentFile().mkdirs();
		StartForGetContentActivity entry = request(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
				.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output)));
		assertTrue(ShareUtil.captureMode);

		TemplateInfoChatActivity template = chooseTemplate(shadowOf(entry).getNextStartedActivity());
		template.findViewById(R.id.share_button).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(entry).getResultCode());
		assertTrue(output.length() > 0);
	}

	@Test
	public void aCaptureRequestWithNoOutputGetsTheImageUri() throws Exception {
		StartForGetContentActivity entry = request(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
		chooseTemplate(shadowOf(entry).getNextStartedActivity()).findViewById(R.id.share_button).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(entry).getResultCode());
		assertTrue(new File(shadowOf(entry).getResultIntent().getData().getPath()).length() > 0);
	}
}
