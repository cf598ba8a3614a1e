/*
 * Sends usage statistics as HTTP GET requests. Each public method fills a Bundle with ch "4", a
 * mode number for the event kind, the device key from DeviceInfo.getUniqueKey and the version
 * code, plus event fields such as tid, hid, st or q, then hands it to sendStats, which targets
 * /tage on the host and port held in ServerConfig.
 */
package cn.alrotra.gt.data;

import android.content.Context;
import android.os.Bundle;

import java.net.URLEncoder;

/**
 * 统计上报，使用http get的方式
 * 
 */

public final class StatReporter {

	public static void reportTagView(Context current, String atlas, String name) {
		Bundle params = new Bundle();
		params.putString("ch", "4");
		params.putString("mode", "2");
		try {
			// q is always the fixed word "good" here; ASCII letters pass through GBK URL encoding
			// unchanged, so that word is what gets sent.
			params.putString("q", URLEncoder.encode("good", "gbk"));
		} catch (Exception e) {
		}
		params.putString("tid", atlas);
		params.putString("hid", name);
		params.putString("uid", DeviceInfo.getUniqueKey(current));
		params.putString("v", DeviceInfo.getVersionCode(current));

		sendStats(params);
	}

	public static void reportTagDetail(Context current, String word,
			String atlas, String name, String id) {
		Bundle params = new Bundle();
		params.putString("ch", "4");
		params.putString("mode", "4");
		try {
			// q is URL-encoded as GBK; if encoding throws, including NullPointerException for a
			// null word, the catch swallows it and the request goes out without q.
			params.putString("q", URLEncoder.encode(word, "gbk"));
		} catch (Exception e) {
		}
		params.putString("tid", atlas);
		params.putString("hid", name);
		params.putString("st", id);
		params.putString("uid", DeviceInfo.getUniqueKey(current));
		params.putString("v", DeviceInfo.getVersionCode(current));

		sendStats(params);
	}

	public static void reportSearch(Context current, String word) {
		Bundle params = new Bundle();
		params.putString("ch", "4");
		params.putString("mode", "3");
		try {
			// Same GBK encoding and silent drop of q on failure as reportTagDetail.
			params.putString("q", URLEncoder.encode(word, "gbk"));
		} catch (Exception e) {
		}
		params.putString("uid", DeviceInfo.getUniqueKey(current));
		params.putString("v", DeviceInfo.getVersionCode(current));

		sendStats(params);
	}

	/**
	 * Every report is a GET to /tage on ServerConfig's address and port. ch is always "4"; mode
	 * tells the kinds apart (1, 2, 3, 4, 9, 10, 11).
	 */
	private static void sendStats(Bundle params) {
		String url = "http://" + ServerConfig.serverAddress + ":"
				+ ServerConfig.port + "/tage";
		// The Bundle is passed to HttpUtils.request as built, with no further changes here.
		HttpUtils.request(url, "GET", params);
	}

	public static void reportStateChange(Context current, String atlas,
			String name) {
		Bundle params = new Bundle();
		params.putString("ch", "4");
		params.putString("mode", "9");
		params.putString("tid", atlas);
		params.putString("st", name);
		params.putString("uid", DeviceInfo.getUniqueKey(current));
		params.putString("v", DeviceInfo.getVersionCode(current));

		sendStats(params);

	}

	public static void reportTagStatus(Context current, String word,
			String status) {

		Bundle params = new Bundle();
		params.putString("ch", "4");
		params.putString("mode", "10");
		// Mode 10 puts the word into tid rather than q, and does not encode it.
		params.putString("tid", word);
		params.putString("uid", DeviceInfo.getUniqueKey(current));
		params.putString("st", status);
		params.putString("v", DeviceInfo.getVersionCode(current));

		sendStats(params);

	}

	public static void reportSearchStatus(Context current, String words,
			String status) {
		Bundle params = new Bundle();
		params.putString("ch", "4");
		params.putString("mode", "11");
		// Unlike reportSearch, the words go into q without GBK encoding.
		params.putString("q", words);
		params.putString("st", status);
		params.putString("uid", DeviceInfo.getUniqueKey(current));
		params.putString("v", DeviceInfo.getVersionCode(current));

		sendStats(params);
	}

	/**
	 * A start by another app that asks for a picture; st names the asking app.
	 */
	public static void reportMode(Context current, String tag) {
		Bundle params = new Bundle();
		params.putString("ch", "4");
		params.putString("mode", "1");
		params.putString("st", tag);
		params.putString("uid", DeviceInfo.getUniqueKey(current));
		params.putString("v", DeviceInfo.getVersionCode(current));

		sendStats(params);
	}
}
