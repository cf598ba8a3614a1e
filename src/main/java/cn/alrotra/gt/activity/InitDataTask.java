/*
 * Loads hints and hot words into the activity's store in the background, then on the UI thread
 * sets the input hint and loads saved words.
 */
package cn.alrotra.gt.activity;

import android.os.AsyncTask;

import cn.alrotra.gt.data.RemoteConfig;

final class InitDataTask extends AsyncTask {

	final TuLiaoMainActivity activity;

	InitDataTask(TuLiaoMainActivity activity) {
		this.activity = activity;
	}

	private Void initData() {
		// Any failure is swallowed, so the post-execute step still runs with whatever the store
		// holds.
		try {
			RemoteConfig.loadHints(activity.store);
			RemoteConfig.loadHotWords(activity.store);
		} catch (Exception e) {

		}

		return null;
	}

	public final Object doInBackground(Object[] arg0) {
		return initData();
	}

	public final void onPostExecute(Object content) {
		// 设置提示文字
		String hint = activity.store.getJpgHint();
		// A non-empty "text" extra in the launching intent overrides the stored hint.
		if (activity.getIntent().getStringExtra("text") != null
				&& activity.getIntent().getStringExtra("text").length() > 0) {
			hint = activity.getIntent().getStringExtra("text");
		}
		activity.inputText.setHint(hint);

		activity.loadSavedWords();
	}
}
