package com.youku.paike.oauth;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Tudou's OAuth: request token, authorize page, access token.
 */
public final class OAuthClient {

	// 应用的key, 在开放平台申请
	static final String CONSUMER_KEY = "YOUR_TUDOU_APP_KEY";
	static final String CONSUMER_SECRET = "YOUR_TUDOU_APP_SECRET";
	// 授权后土豆跳回的地址, TudouAuthWebViewClient 在此截获
	static final String CALLBACK = "http://otu.example/";

	public static String fetchRequestToken(String url) throws Exception {
		return OAuthSigner.request(url, CONSUMER_KEY, CONSUMER_SECRET, CALLBACK, null, null, null);
	}

	public static String buildAuthorizeUrl(String url, Map params)
			throws UnsupportedEncodingException {
		return OAuthSigner.authorizeUrl(url, params);
	}

	/**
	 * Exchanges the request token and secret, with the token the callback carried, for an access
	 * token: "oauth_token=..&oauth_token_secret=..".
	 */
	public static String fetchAccessToken(String url, String requestToken, String requestSecret,
			String verifier) throws Exception {
		return OAuthSigner.request(url, CONSUMER_KEY, CONSUMER_SECRET, null, requestToken,
				requestSecret, verifier);
	}
}
