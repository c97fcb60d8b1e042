package com.youku.paike;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

import org.json.JSONObject;

import com.youku.paike.util.CommonUtil;

/**
 * Reads fields of the service's JSON answers and response streams. A missing or null field gives
 * "", 0 or false, so callers can compare the result without a null check.
 */
public class JsonUtils {

	private static String sessionPrefix = "";

	public static String getString(JSONObject json, String key) {
		if (json == null || json.isNull(key)) {
			return "";
		}
		return json.optString(key, "");
	}

	public static int getInt(JSONObject json, String key) {
		return json == null ? 0 : json.optInt(key, 0);
	}

	public static long getLong(JSONObject json, String key) {
		return json == null ? 0 : json.optLong(key, 0);
	}

	public static double getDouble(JSONObject json, String key) {
		return json == null ? 0 : json.optDouble(key, 0);
	}

	public static float getFloat(JSONObject json, String key) {
		return (float) getDouble(json, key);
	}

	public static boolean getBoolean(JSONObject json, String key) {
		return json != null && json.optBoolean(key, false);
	}

	public static String optString(JSONObject json, String key) {
		return getString(json, key);
	}

	public static int optInt(JSONObject json, String key) {
		return getInt(json, key);
	}

	public static boolean optBoolean(JSONObject json, String key) {
		return getBoolean(json, key);
	}

	public static boolean readBoolean(JSONObject json, String key) {
		return getBoolean(json, key);
	}

	public static String getStringField(JSONObject json, String key) {
		return getString(json, key);
	}

	public static int getIntField(JSONObject json, String key) {
		return getInt(json, key);
	}

	/** The error code the answer carries; -1 when it carries none. */
	public static int getErrorCode(JSONObject json, String key) {
		return json == null ? -1 : json.optInt(key, -1);
	}

	/** Reads a whole response body, gzipped or plain. */
	public static String readStream(InputStream in) throws IOException {
		return CommonUtil.readStreamDecompressed(in);
	}

	public static String readString(InputStream in) throws IOException {
		return CommonUtil.readStreamToString(in);
	}

	public static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	public static boolean isNotEmpty(String s) {
		return s != null && s.length() > 0;
	}

	public static String encode(String s) {
		try {
			return URLEncoder.encode(nullToEmpty(s), "UTF-8");
		} catch (IOException e) {
			return s;
		}
	}

	public static String urlEncode(String s) {
		return encode(s);
	}

	public static String hash(String s) {
		return CommonUtil.md5(s);
	}

	/** Starts a new prefix for play-session ids; called once at the app's start. */
	public static void init() {
		sessionPrefix = String.valueOf(System.currentTimeMillis());
	}

	public static String sessionPrefix() {
		return sessionPrefix;
	}
}
