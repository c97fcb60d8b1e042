package com.youku.paike.oauth;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * OAuth 1.0 requests signed with HMAC-SHA1, as the QQ, Tencent Weibo and Tudou sign-in pages
 * want them: request token, authorize address, access token. The QQ (Qzone) ones are made here.
 */
public final class OAuthSigner {

	// 应用的key, 在开放平台申请
	static final String QQ_CONSUMER_KEY = "YOUR_QQ_APP_KEY";
	static final String QQ_CONSUMER_SECRET = "YOUR_QQ_APP_SECRET";
	// 授权后QQ跳回的地址, OAuthWebViewClient 在此截获
	static final String QQ_CALLBACK = "http://www.videoportal.example/";

	/**
	 * Exchanges the authorized request token and its verifier for an access token; returns the
	 * answer ("oauth_token=..&oauth_token_secret=..&openid=..").
	 */
	public static String buildSignedUrl(String url, String token, String tokenSecret,
			String verifier) throws InvalidKeyException, NoSuchAlgorithmException, IOException {
		return request(url, QQ_CONSUMER_KEY, QQ_CONSUMER_SECRET, null, token, tokenSecret,
				verifier);
	}

	/**
	 * GETs url with the oauth_* parameters and their signature; the answer's body, also for an
	 * error status.
	 */
	public static String request(String url, String consumerKey, String consumerSecret,
			String callback, String token, String tokenSecret, String verifier)
			throws InvalidKeyException, NoSuchAlgorithmException, IOException {
		Map<String, String> params = new TreeMap<String, String>();
		params.put("oauth_consumer_key", consumerKey);
		params.put("oauth_signature_method", "HMAC-SHA1");
		params.put("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		params.put("oauth_nonce", String.valueOf(System.nanoTime()));
		params.put("oauth_version", "1.0");
		if (callback != null) {
			params.put("oauth_callback", callback);
		}
		if (token != null) {
			params.put("oauth_token", token);
		}
		if (verifier != null) {
			params.put("oauth_verifier", verifier);
		}
		params.put("oauth_signature", sign("GET", url, params, consumerSecret, tokenSecret));
		HttpURLConnection conn = (HttpURLConnection) new URL(url + "?" + join(params))
				.openConnection();
		conn.setConnectTimeout(20000);
		conn.setReadTimeout(20000);
		InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream()
				: conn.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		try {
			while (in != null && (len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			if (in != null) {
				in.close();
			}
		}
		return new String(out.toByteArray(), "UTF-8").trim();
	}

	/**
	 * The signature of the method, the address and the sorted parameters, keyed by the consumer
	 * secret and the token secret.
	 */
	static String sign(String method, String url, Map<String, String> params,
			String consumerSecret, String tokenSecret) throws InvalidKeyException,
			NoSuchAlgorithmException, UnsupportedEncodingException {
		String base = method + "&" + encode(url) + "&" + encode(join(new TreeMap<String, String>(params)));
		String key = encode(consumerSecret) + "&" + (tokenSecret == null ? "" : encode(tokenSecret));
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
		return android.util.Base64.encodeToString(mac.doFinal(base.getBytes("UTF-8")),
				android.util.Base64.NO_WRAP);
	}

	/**
	 * The address of the page where the user allows the app: url with the given parameters.
	 */
	static String authorizeUrl(String url, Map<String, String> params)
			throws UnsupportedEncodingException {
		return url + "?" + join(new TreeMap<String, String>(params));
	}

	static String join(Map<String, String> params) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
		}
		return sb.toString();
	}

	static String encode(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(value == null ? "" : value, "UTF-8").replace("+", "%20")
				.replace("*", "%2A").replace("%7E", "~");
	}
}
