package com.youku.paike.oauth;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

/**
 * The QQ (Qzone) request token.
 */
public final class OAuthRequester {

	/**
	 * Returns the answer, "oauth_token=..&oauth_token_secret=..", or "code=..&.." on an error.
	 */
	public static String fetchWithOAuth(String url) throws InvalidKeyException,
			NoSuchAlgorithmException, IOException {
		return OAuthSigner.request(url, OAuthSigner.QQ_CONSUMER_KEY,
				OAuthSigner.QQ_CONSUMER_SECRET, OAuthSigner.QQ_CALLBACK, null, null, null);
	}
}
