/*
 * Small blocking HTTP client. request builds a URL-encoded query from a Bundle and sends it in the
 * URL for GET or as the body otherwise, then returns the response text. It returns "-998" when the
 * call throws. Being blocking, it belongs off the main thread.
 */
package cn.alrotra.gt.data;

import android.os.Bundle;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

public final class HttpUtils {
	private static String httpPost = "POST";
	private static String httpGet = "GET";

	/**
	 * Gives "?k1=v1&k2=v2" in key-set order, with values URL-encoded and keys as they are; a null
	 * bundle gives "". Values that are not strings read back as null and become empty.
	 */
	private static String buildQuery(Bundle bundle) {
		if (bundle == null)
			return "";

		StringBuilder localStringBuffer = new StringBuilder();
		boolean first = true;
		Iterator localIterator = bundle.keySet().iterator();
		while (true) {
			if (!localIterator.hasNext())
				return localStringBuffer.toString();

			String key = (String) localIterator.next();
			if (first) {
				first = false;
				localStringBuffer.append("?");
			} else {
				localStringBuffer.append("&");
			}

			String value = bundle.getString(key == null ? "" : key);
			value = (value == null ? "" : value);
			localStringBuffer.append(new StringBuilder().append(key)
					.append("=").append(URLEncoder.encode(value)).toString());
		}
	}

	/**
	 * Line terminators are dropped, so a multi-line body comes back as one line; a null stream
	 * gives "".
	 */
	private static String readStream(InputStream stream) throws IOException {
		StringBuilder localStringBuilder = new StringBuilder();
		if (stream != null) {
			BufferedReader localBufferedReader = new BufferedReader(
					new InputStreamReader(stream), 1000);
			for (String str2 = localBufferedReader.readLine(); str2 != null; str2 = localBufferedReader
					.readLine())
				localStringBuilder.append(str2);
			stream.close();
		}
		return localStringBuilder.toString();
	}

	/**
	 * 
	 * @param url
	 * @param method
	 * @param params
	 * @return the response body, or "-998" on failure
	 */
	public static String request(String url, String method, Bundle params) {
		if (method.equals("GET")) {
			url = url + buildQuery(params);
		}

		// Stays "-998" only when an exception is thrown; a reply other than 200 returns the error
		// body instead.
		String result = "-998";
		try {
			Log.d("GT-SDK", method + " URL: " + url);
			HttpURLConnection conn = (HttpURLConnection) new URL(url)
					.openConnection();
			// Any method other than "POST" is set as GET here.
			conn.setRequestMethod(method.equals("POST") ? httpPost : httpGet);
			conn.setReadTimeout(5000);
			conn.setConnectTimeout(5000);
			// For non-GET methods the query string, without its "?", goes in the body as UTF-8 instead
			// of the URL.
			if (!method.equals(httpGet)) {
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.getOutputStream().write(buildQuery(params).replaceFirst("^\\?", "").getBytes("UTF-8"));
			}
			int resCode = conn.getResponseCode();
			if (resCode == 200) {
				result = readStream(conn.getInputStream());
			} else {
				result = readStream(conn.getErrorStream());
			}
			Log.i("http response", "result is " + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
