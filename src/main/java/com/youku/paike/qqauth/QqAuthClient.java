/*
 * Runs the three steps of an OAuth 1.0 sign-in with this app's key and secret. fetchRequestToken
 * asks for a request token with the callback address, buildTokenUrl builds the page where the user
 * allows the app, and fetchAccessToken trades the request token, its secret and the verifier for
 * an access token, each request signed and sent by OAuthSigner.request.
 */
package com.youku.paike.qqauth;

import com.youku.paike.oauth.OAuthClient;
import com.youku.paike.oauth.OAuthSigner;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Tencent Weibo's OAuth: request token, authorize page, access token.
 */
public final class QqAuthClient {

	// 应用的key, 在开放平台申请
	static final String CONSUMER_KEY = "YOUR_QWEIBO_APP_KEY";
	static final String CONSUMER_SECRET = "YOUR_QWEIBO_APP_SECRET";
	// 授权后腾讯微博跳回的地址, QWeiboWebViewClient 在此截获
	static final String CALLBACK = "http://www.qq.com/";

	public static String fetchRequestToken(String url) throws Exception {
		return OAuthSigner.request(url, CONSUMER_KEY, CONSUMER_SECRET, CALLBACK, null, null, null);
	}

	public static String buildTokenUrl(String url, Map params) throws UnsupportedEncodingException {
		return OAuthClient.buildAuthorizeUrl(url, params);
	}

	/**
	 * Answers "oauth_token=..&oauth_token_secret=..&name=..".
	 */
	public final String fetchAccessToken(String url, String requestToken, String requestSecret,
			String verifier) throws Exception {
		return OAuthSigner.request(url, CONSUMER_KEY, CONSUMER_SECRET, null, requestToken,
				requestSecret, verifier);
	}
}
