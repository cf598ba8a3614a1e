/*
 * Makes blocking GET requests for remote settings and stores them in AppPreferences: three hint
 * strings from a JSON reply, with missing keys saved as "", and the hot-words reply kept as raw
 * text. A null or empty reply changes nothing, and malformed JSON is ignored.
 */
package cn.alrotra.gt.data;

import org.json.JSONObject;

public final class RemoteConfig {
	public static void loadHints(AppPreferences appPreferences) {
		String str = HttpUtils.request(PathConstants.CONFIG_URL, "GET", null);
		if (str != null && str.length() != 0 && str != "-998") {
			try {
				JSONObject jsonObj = new JSONObject(str);
				appPreferences.setJpgHint(jsonObj.optString("jpg.hint", ""));
				appPreferences.setGifHint(jsonObj.optString("gif.hint", ""));
				appPreferences.setJpgSearchHint(jsonObj.optString("jpg.search.hint", ""));
			} catch (Exception e) {
			}
		}
	}
	
	public static void loadHotWords(AppPreferences appPreferences) {
		String hotWords = HttpUtils.request(PathConstants.HOT_WORDS_URL, "GET", null);
		if (hotWords != null && hotWords.length() != 0 && hotWords != "-998") {
			appPreferences.setHotWords(hotWords);
		}
	}
}
