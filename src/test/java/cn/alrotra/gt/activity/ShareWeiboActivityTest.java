package cn.alrotra.gt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import backend.Backend;
import cn.alrotra.gt.R;
import cn.alrotra.gt.config.ShareUtil;
import cn.alrotra.gt.data.AppPreferences;
import cn.alrotra.gt.data.FileUtils;
import cn.alrotra.gt.data.PathConstants;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareWeiboActivityTest {

	@Test
	public void sharesTextAndImageToEachChosenPlatform() throws Exception {
		Backend.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShareUtil.plainMode = ShareUtil.weChatMode = ShareUtil.sinaMode = false;
		ShareSDK.platforms.clear();
		String image = DealMainActivityTest.writeImage(60, 40);
		// As the editor's share listener opens it for Sina.
		Intent intent = new Intent().putExtra("platformName", "SinaWeibo").putExtra("imgPath", image)
				.putExtra("imageName", "local_pic_jpg").putExtra("q", "").putExtra("temId", "12").putExtra("hid", "0");
		ShareWeiboActivity screen = Robolectric.buildActivity(ShareWeiboActivity.class, intent).setup().get();
		EditText content = (EditText) screen.findViewById(R.id.content_edit);
		assertEquals("#图趣#", content.getText().toString());

		// Tencent isn't bound yet: the tap binds it, then it is chosen too.
		screen.findViewById(R.id.share_tencent_id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShareSDK.getPlatform(screen, "TencentWeibo").isValid());

		// 141 characters are cut to 140.
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 141; i++) {
			text.append(i % 10);
		}
		content.setText(text);
		assertEquals(text.substring(0, 140), content.getText().toString());

		screen.findViewById(R.id.share_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		for (String name : new String[] {"SinaWeibo", "TencentWeibo"}) {
			Platform.ShareParams sent = ShareSDK.getPlatform(screen, name).lastShare;
			assertEquals(text.substring(0, 140), sent.text);
			assertEquals(image, sent.imagePath);
		}
		assertNull(ShareSDK.getPlatform(screen, "Renren").lastShare);
		assertEquals(1, new AppPreferences(screen).getShareSinaCount());
		assertTrue(new File(PathConstants.LATELY_SHARE_DIR + "local_pic_jpg").exists());
		assertTrue(screen.isFinishing());
		FileUtils.deleteRecursively(new File(PathConstants.LATELY_SHARE_DIR));
	}

	@Test
	public void nothingChosenSharesNothing() throws Exception {
		ShareSDK.platforms.clear();
		ShareWeiboActivity screen = Robolectric.buildActivity(ShareWeiboActivity.class,
				new Intent().putExtra("imgPath", "").putExtra("isShareKg", true)).setup().get();
		assertFalse(screen.findViewById(R.id.content_edit).isFocusable());
		screen.findViewById(R.id.share_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShareSDK.platforms.isEmpty());
		assertFalse(screen.isFinishing());
	}
}
