package com.youku.uplayer.m3u8;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the player library's RedirectResolver, which can't be had: asks a segment's URL
 * once and returns where it redirects to, or the URL itself when it does not redirect or can't
 * be reached.
 */
public class RedirectResolver {

	public static String resolveUrl(String url) {
		if (url == null || url.length() == 0) {
			return url;
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setInstanceFollowRedirects(false);
			connection.setRequestMethod("HEAD");
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			int code = connection.getResponseCode();
			String location = connection.getHeaderField("Location");
			if (code >= 300 && code < 400 && location != null) {
				return new URL(new URL(url), location).toString();
			}
		} catch (Exception e) {
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return url;
	}
}
