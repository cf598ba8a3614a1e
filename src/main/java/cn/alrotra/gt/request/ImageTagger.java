/*
 * Both public entries return at once and do the work on a new thread: pick a template, ask
 * ResourceCache for the composed image file by template kind, call FileUtils.copyFile with
 * INDEX_IMAGE_PATH and that file, then broadcast. Without a template id, nextTemplate rotates
 * through the text's templates using the shared lastText and lastIndex; with one, findTemplate
 * looks it up.
 */
package cn.alrotra.gt.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import cn.alrotra.gt.cache.ResourceCache;
import cn.alrotra.gt.cache.TagLoader;
import cn.alrotra.gt.data.FileUtils;
import cn.alrotra.gt.data.PathConstants;
import cn.alrotra.gt.database.model.MediaInfo;

import java.io.File;

/**
 * 文字合成图片：在后台向服务器取一张写上文字的模板图，完成后发出 gt.action.RESULT 广播，
 * 带 text、imagePath、temId、temInputMax（失败时只有 text）。
 */
public final class ImageTagger {

	/**
	 * Shared by all threads and touched only inside the synchronized nextTemplate.
	 */
	private static String lastText;
	private static int lastIndex;

	/** 同一文字每次取下一个模板 */
	public static void blend(Activity activity, String text) {
		// The thread keeps only the application context, not the activity.
		start(activity.getApplicationContext(), text, null);
	}

	/** 用指定模板重新合成文字 */
	public static void blendWithTemplate(Activity activity, String text, String temId) {
		start(activity.getApplicationContext(), text, temId);
	}

	private static void start(final Context context, final String text, final String temId) {
		new Thread() {
			public void run() {
				Intent intent = new Intent("gt.action.RESULT");
				intent.putExtra("text", text);
				MediaInfo tag = temId == null ? nextTemplate(context, text) : findTemplate(context, text, temId);
				if (tag != null) {
					// Kind 1 is composed as an effects file, any other kind as a chat file.
					String path = tag.getKind() == 1 ? ResourceCache.getEffectsFile(context, tag.getTemplateId(), text, tag.getInputMax(), null)
							: ResourceCache.getChatFile(context, tag.getTemplateId(), text, tag.getInputMax(), null);
					// A null or empty path leaves the intent with only its text extra.
					if (path != null && path.length() > 0) {
						new File(PathConstants.CONFIG_DIR).mkdirs();
						FileUtils.copyFile(PathConstants.INDEX_IMAGE_PATH, path);
						intent.putExtra("imagePath", path);
						intent.putExtra("temId", String.valueOf(tag.getTemplateId()));
						intent.putExtra("temInputMax", String.valueOf(tag.getInputMax()));
					}
				}
				// Sent in every case, so a listener always hears back once per request.
				context.sendBroadcast(intent);
			}
		}.start();
	}

	private static synchronized MediaInfo nextTemplate(Context context, String text) {
		SparseArray tags = TagLoader.queryPictureTags(context, text);
		if (tags == null || tags.size() == 0) {
			return null;
		}
		// Two templates and the same text three times give indices 0, 1, 2, picking templates 0,
		// 1, 0; a different text starts again at 0.
		if (text.equals(lastText)) {
			lastIndex++;
		} else {
			lastText = text;
			lastIndex = 0;
		}
		return (MediaInfo) tags.get(lastIndex % tags.size());
	}

	/** 先在这段文字的模板里找，找不到再查全部模板 */
	private static MediaInfo findTemplate(Context context, String text, String temId) {
		// The text's own tags are searched first, then those under the second key; the first whose
		// id string equals temId wins.
		String[] keys = { text, "" };
		for (String key : keys) {
			SparseArray tags = TagLoader.queryPictureTags(context, key);
			for (int i = 0; tags != null && i < tags.size(); i++) {
				MediaInfo tag = (MediaInfo) tags.get(i);
				if (String.valueOf(tag.getTemplateId()).equals(temId)) {
					return tag;
				}
			}
		}
		return null;
	}
}
