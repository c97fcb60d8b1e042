package com.youku.paike;

import com.youku.paike.util.CommonUtil;

import org.json.JSONObject;

/**
 * GET requests whose JSON answers are kept in the files cache (UserInfoCache), keyed by URL, so a
 * screen can show the last answer at once and then fetch a fresh one.
 */
public final class HttpRequester {

	/**
	 * With fromCache the stored answer is returned (null when none) and nothing is sent. Otherwise
	 * the URL is fetched and a non-null answer is stored. belongUser keeps the answer in the
	 * signed-in user's folder instead of the shared one.
	 */
	public static JSONObject sendVideoRequest(String url, boolean belongUser, boolean fromCache) {
		UserInfoCache cache = new UserInfoCache();
		if (fromCache) {
			return cache.loadJson(url, belongUser);
		}
		JSONObject json = CommonUtil.getJson(url);
		if (json != null) {
			cache.saveJson(json, url, belongUser);
		}
		return json;
	}
}
