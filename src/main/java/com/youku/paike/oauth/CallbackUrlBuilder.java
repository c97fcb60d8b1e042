package com.youku.paike.oauth;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * The QQ (Qzone) authorize page, which sends the user back to the callback address.
 */
public final class CallbackUrlBuilder {

	public static String buildCallbackUrl(String url, Map<String, String> params)
			throws UnsupportedEncodingException {
		return OAuthSigner.authorizeUrl(url, params);
	}
}
