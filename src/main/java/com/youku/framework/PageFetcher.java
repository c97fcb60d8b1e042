/*
 * Performs the HTTP GET or POST for a PageLoader and writes the outcome back into it: response
 * code, loaded flag, error message or parsed JSON. Both fetch methods first try JSON stored by
 * UserInfoCache, then build the URL with buildUrl and appendCommonParams, and save fresh
 * first-page JSON afterwards. Every failure path returns the same loader with loaded false.
 */
package com.youku.framework;

import com.youku.paike.AppConfig;
import com.youku.paike.UserInfoCache;
import com.youku.paike.Youku;
import com.youku.paike.util.CommonUtil;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class PageFetcher {
	public static PageLoader fetchGet(final PageLoader loader) {
		final UserInfoCache infoCache = new UserInfoCache();
		// Stored JSON is used, and fresh JSON saved, only for an auto-refresh loader on page 0 or
		// 1 without a token; during a reload scrollToTop is true, so stored JSON is ignored.
		boolean shouldSave = loader.isAutoRefresh() && loader.getPage() <= 1
				&& loader.getPageToken() == null;
		JSONObject result = infoCache.loadJson(loader.getKey(), loader.isReloading());
		if (shouldSave && result != null && !loader.scrollToTop) {
			loader.setJson(result);
			// Returns without any request; LoadTask later sees cacheHit and, when the memory cache
			// is off, reloads to get fresh data.
			loader.setLoaded(true);
			loader.setCacheHit(true);
			return loader;
		} else {
			loader.setCacheHit(false);
		}
		HttpURLConnection conn = null;
		try {
			URL url = new URL(appendCommonParams(buildUrl(loader)));
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			// Twenty-second connect and read timeouts; a timeout raises an IOException handled
			// below.
			conn.setConnectTimeout(20 * 1000);
			conn.setReadTimeout(20 * 1000);
			if (AppConfig.getCookie() != null) {
				conn.setRequestProperty("Cookie", AppConfig.getCookie());
			}
			conn.setRequestProperty("User-agent", Youku.userAgent);
			conn.setRequestProperty("Accept-Encoding", "gzip");
			loader.setConnection(conn);
			loader.setResponseCode(conn.getResponseCode());
			// Only 200 counts as loaded; any other code stores the error body as message and
			// returns by the normal path with loaded false.
			loader.setLoaded(loader.getResponseCode() == HttpURLConnection.HTTP_OK);
			InputStream in;
			if (!loader.isLoaded()) {
				in = conn.getErrorStream();
				loader.setMessage(CommonUtil.readStreamToString(in));
			} else {
				in = conn.getInputStream();
				String buffer = CommonUtil.readStreamDecompressed(in);
				// A 200 whose body is not valid JSON throws here, and the catch leaves the loader
				// unloaded despite the 200.
				loader.setJson(new JSONObject(buffer));
				if (shouldSave) {
					infoCache.saveJson(loader.getJson(), loader.getKey(),
							loader.isReloading());
				}
			}
			in.close();
			conn.disconnect();
			return loader;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		// Reached only after an exception; finally has already disconnected.
		loader.setLoaded(false);
		return loader;
	}

	public static PageLoader fetchPost(final PageLoader loader) {
		final UserInfoCache infoCache = new UserInfoCache();
		boolean shouldSave = loader.isAutoRefresh() && loader.getPage() <= 1
				&& loader.getPageToken() == null;
		JSONObject result = infoCache.loadJson(loader.getKey(), loader.isReloading());
		if (shouldSave && result != null && !loader.scrollToTop) {
			loader.setJson(result);
			loader.setLoaded(true);
			loader.setCacheHit(true);
			return loader;
		} else {
			loader.setCacheHit(false);
		}
		HttpURLConnection conn = null;
		DataOutputStream outputStream = null;
		try {
			URL url = new URL(appendCommonParams(buildUrl(loader)));
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setConnectTimeout(20 * 1000);
			conn.setReadTimeout(20 * 1000);
			conn.setRequestMethod("POST");
			if (AppConfig.getCookie() != null) {
				conn.setRequestProperty("Cookie", AppConfig.getCookie());
			}
			conn.setRequestProperty("User-agent", Youku.userAgent);
			conn.setRequestProperty("Accept-Encoding", "gzip");
			loader.setConnection(conn);
			conn.setDoOutput(true);
			outputStream = new DataOutputStream(
					conn.getOutputStream());
			// writeBytes sends only the low eight bits of each char, so the body must be
			// single-byte text; a null body throws and ends as not loaded.
			outputStream.writeBytes(loader.getBody());
			outputStream.flush();
			outputStream.close();
			loader.setResponseCode(conn.getResponseCode());
			loader.setLoaded(loader.getResponseCode() == HttpURLConnection.HTTP_OK);
			InputStream in;
			if (!loader.isLoaded()) {
				in = conn.getErrorStream();
				loader.setMessage(CommonUtil.readStreamToString(in));
			} else {
				in = conn.getInputStream();
				String buffer = CommonUtil.readStreamDecompressed(in);
				loader.setJson(new JSONObject(buffer));
				if (shouldSave) {
					infoCache.saveJson(loader.getJson(), loader.getKey(),
							loader.isReloading());
				}
			}
			in.close();
			conn.disconnect();
			return loader;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException ignored) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		loader.setLoaded(false);
		return loader;
	}

	/**
	 * Appends pid, Youku.queryParams as given, and guid to every request URL, joined with '&' when
	 * a query already exists and '?' otherwise.
	 */
	private static String appendCommonParams(String url) {
		StringBuilder urlWithParams = new StringBuilder(url);
		if (url.contains("?")) {
			urlWithParams.append("&pid=").append(Youku.marketChannel)
					.append(Youku.queryParams).append("&guid")
					.append("=").append(Youku.guid);
		} else {
			urlWithParams.append("?pid=").append(Youku.marketChannel)
					.append(Youku.queryParams).append("&guid").append("=")
					.append(Youku.guid);
		}
		return urlWithParams.toString();
	}

	private static String buildUrl(PageLoader loader) {
		String url = loader.getKey();
		String pageKey = null;
		String pageValue = null;
		// With remaining at zero or below and no token, the page number goes under pageParamName;
		// otherwise paramNames[0] carries remaining if above zero, else the token.
		if (loader.getRemaining() <= 0 && loader.getPageToken() == null) {
			pageKey = loader.getPageParamName();
		} else {
			pageKey = loader.getParamNames()[0];
		}
		if (loader.getRemaining() <= 0 && loader.getPageToken() == null) {
			pageValue = loader.getPage() + "";
		} else {
			pageValue = loader.getRemaining() > 0 ? loader.getRemaining() + ""
					: loader.getPageToken();
		}
		StringBuilder builder = new StringBuilder();
		if (url.contains("?" + pageKey + "=") || url.contains("&" + pageKey + "=")) {
			builder.append(url.replaceFirst(
					"([?&])" + pageKey + "=([\\d]*)",
					"$1" + pageKey + "=" + pageValue));
		} else if (url.contains("?")) {
			builder.append(url).append("&").append(pageKey).append("=")
					.append(pageValue);
		} else {
			builder.append(url).append("?").append(pageKey).append("=")
					.append(pageValue);
		}
		return builder.toString();
	}

}
